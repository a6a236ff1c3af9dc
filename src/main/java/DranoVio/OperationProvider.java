package DranoVio;

/**
 * A kind of workbook location that builds its own OAuth operation.
 */
public interface OperationProvider {
  Operation createOperation(ExcelConnection connection, ConnectionProperties2 props) throws ExcelException;
}
