package DranoVio;

import java.util.Iterator;

/**
 * Reads the values of result columns row by row from staged rows: a column that is a field of
 * the row is read from it, any other is computed by its evaluator. Values come converted to the
 * java.sql.Types code asked for (-99: as they are).
 */
public abstract class BaseValueReader {

  protected EvalArguments currentRow;
  /**
   * One entry per result column index: the staged field it reads, or -1 when it is computed.
   */
  protected int[] fieldIndexes = new int[0];
  protected ExpressionEvaluator[] evaluators = new ExpressionEvaluator[0];
  protected final EvalContext context;
  protected final Logger logger;
  private final StagingData stagingData;
  private Iterator<Object[]> rows;
  private int position;

  protected BaseValueReader(SessionContext session, StagingData stagingData,
      DriverOptions driverOptions) {
    this.stagingData = stagingData;
    this.context = driverOptions.getContext();
    this.logger = driverOptions.getLogger();
  }

  protected abstract ResolvedValue resolveValue(int index, String collationName,
      DatabaseObject expr, ExpressionEvaluator node) throws Exception;

  protected abstract boolean supportsBatch();

  protected abstract Object fetchValue(int index, int desiredType, int curPos) throws Exception;

  /** Sets up result column index: the staged field of its name, else its evaluator. */
  public ResolvedValue addColumn(int index, DatabaseObject expr, ExpressionEvaluator node)
      throws Exception {
    if (index >= fieldIndexes.length) {
      // Grown to fit the highest index added, so columns may be added in any order.
      fieldIndexes = java.util.Arrays.copyOf(fieldIndexes, index + 1);
      evaluators = java.util.Arrays.copyOf(evaluators, index + 1);
    }
    return resolveValue(index, null, expr, node);
  }

  protected ResolvedValue resolveColumnValue(int index, DatabaseObject expr,
      ExpressionEvaluator node) {
    int field = -1;
    String[] columns = stagingData.getColumns();
    // Only plain column expressions look for a staged field.
    for (int i = 0; expr instanceof ColumnExpression && i < columns.length; i++) {
      // The first case-insensitive name match is kept.
      field = field < 0 && columns[i].equalsIgnoreCase(expr.getName()) ? i : field;
    }
    fieldIndexes[index] = field;
    evaluators[index] = node;
    return new ResolvedValue(index, field);
  }

  /** Moves to the next staged row; false after the last. */
  public boolean next() {
    if (rows == null) {
      // The rows are iterated once, starting at the first next().
      rows = stagingData.getRows().iterator();
    }
    // currentRow is null once the last row has been passed.
    currentRow = rows.hasNext()
        ? new EvalArguments(stagingData.getColumns(), rows.next(), null) : null;
    // Counts every call, including the one past the end, so the first row has position 1.
    position++;
    return currentRow != null;
  }

  public Object getValue(int index, int desiredType) throws Exception {
    return fetchValue(index, desiredType, position);
  }

  protected Object readField(int index, int desiredType, int fieldNum) throws Exception {
    Object value = currentRow.getValues()[fieldNum];
    // -99 returns the staged value as it is.
    return desiredType == -99 ? value : convertValue(desiredType, position, value,
        evaluators[index], -99);
  }

  protected Object convertValue(int desiredType, int curPos, Object value,
      ExpressionEvaluator expr, int sourceTypeID) throws Exception {
    String type = TypeIds.getTypeName(desiredType);
    // Unknown type codes and nulls pass through without a cast.
    if (type == null || value == null) {
      return value;
    }
    return CastEvaluator.cast(context, value, type);
  }
}
