/*
 * Reads column values for the current row, either directly from a mapped field or by evaluating an
 * expression, and converts the result when the requested type differs. It relies on currentRow,
 * fieldIndexes, evaluators and context, which are held by BaseValueReader.
 */
package DranoVio;

public class ColumnValueReader
  extends BaseValueReader
{
  public ColumnValueReader(SessionContext ignored, StagingData stagingData, DriverOptions driverOptions)
  {
    super(ignored, stagingData, driverOptions);
  }
  
  @Override
  protected ResolvedValue resolveValue(int index, String collationName, DatabaseObject expr, ExpressionEvaluator node)
    throws Exception
  {
    return super.resolveColumnValue(index, expr, node);
  }
  
  @Override
  protected boolean supportsBatch()
  {
    return true;
  }
  
  @Override
  protected Object fetchValue(int index, int desiredType, int curPos)
    throws Exception
  {
    if (this.currentRow == null) {
      return null;
    }
    // A field index of -1 or lower means the column has no direct field, so its expression is
    // evaluated against the row instead.
    int fieldNum = this.fieldIndexes[index];
    if (fieldNum > -1) {
      return readField(index, desiredType, fieldNum);
    }
    ExpressionEvaluator expr = this.evaluators[index];
    Object value;
    try
    {
      value = expr.evaluate(this.context, this.currentRow);
    }
    catch (Exception e)
    {
      // Failures are logged only when a logger exists, and are always rethrown wrapped.
      if (this.logger != null) {
        this.logger.log(0, LogMessages.EVALUATION_FAILED, e);
      }
      throw ExceptionFactory.wrap(e);
    }
    // A desired type of -99 asks for the raw evaluated value and skips the type lookup and
    // conversion.
    if (desiredType == -99) {
      return value;
    }
    DataType type;
    try
    {
      type = expr.getDataType(this.context);
    }
    catch (Exception e)
    {
      if (this.logger != null) {
        this.logger.log(0, LogMessages.EVALUATION_FAILED, e);
      }
      throw ExceptionFactory.wrap(e);
    }
    int sourceTypeID = TypeIds.getTypeId(type.name());
    // Conversion runs only when the expression's type id differs from the requested one.
    if (desiredType == sourceTypeID) {
      return value;
    }
    return convertValue(desiredType, curPos, value, expr, sourceTypeID);
  }
}
