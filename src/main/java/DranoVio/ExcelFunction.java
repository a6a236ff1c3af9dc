package DranoVio;

/**
 * The base of the project's worksheet formula functions (LOG, YEAR, SUMX2MY2 ...), which the formula
 * evaluator calls by name. A function gives its result, or the Excel error value for bad arguments.
 */
abstract class ExcelFunction {

  /**
   * @param args the argument values: Double, String, Boolean, ErrorValue, ArrayValue, or null for
   *     a blank
   * @param ignoreNulls when set, a blank argument is no number rather than 0
   */
  public abstract Object evaluate(Object[] args, boolean ignoreNulls);

  /** Whether the argument at this 0-based position may be left out, as in LOG(100,). */
  public boolean acceptsArgument(int position) {
    // By default no argument may be left empty; a function that allows one overrides this.
    return false;
  }

  /**
   * The fewest and most arguments a call of the function may have.
   */
  public abstract int getMinArgs();

  public abstract int getMaxArgs();

  public abstract String getName();
}
