package DranoVio;

import java.sql.Types;
import java.util.List;

/**
 * A SQL function of the engine: a name, the java.sql.Types code of its result (-99: the type of
 * its value, no conversion), and the number of arguments it takes. A scalar function computes a
 * value from the argument values of one row. An aggregate function computes a value for each row
 * of a group, and aggregate() puts these together (by default it adds them up).
 */
public abstract class BaseFunction {

  /**
   * Every function shares the one converter instance.
   */
  protected final ValueCoercer converter = ValueCoercer.INSTANCE;

  private final String name;
  private final int sqlType;
  private final int minArgs;
  private final int maxArgs;
  private final boolean aggregate;
  private final boolean distinct;

  protected BaseFunction(String name, int sqlType, int minArgs, int maxArgs) {
    this.name = name;
    this.sqlType = sqlType;
    this.minArgs = minArgs;
    this.maxArgs = maxArgs;
    // A scalar function is never an aggregate or distinct.
    this.aggregate = false;
    this.distinct = false;
  }

  /** An aggregate over one argument; with distinct, each value of a group counts once. */
  protected BaseFunction(String name, int sqlType, boolean distinct) {
    this.name = name;
    this.sqlType = sqlType;
    // Aggregates always take exactly one argument.
    this.minArgs = 1;
    this.maxArgs = 1;
    this.aggregate = true;
    this.distinct = distinct;
  }

  public abstract Object evaluate(EvalContext context, Object[] values) throws Exception;

  public String getName() {
    return name;
  }

  public int getSqlType() {
    return sqlType;
  }

  public boolean isAggregate() {
    return aggregate;
  }

  public boolean isDistinct() {
    return distinct;
  }

  /** Checks the argument count against the function's own bounds. */
  protected void checkArgs(Object[] values) throws ExcelException {
    // A null array counts as zero arguments.
    checkCount(values == null ? 0 : values.length);
  }

  public void checkCount(int count) throws ExcelException {
    checkCount(name, minArgs, maxArgs, count);
  }

  public static void checkCount(String name, int minArgs, int maxArgs, int count)
      throws ExcelException {
    if (count < minArgs || count > maxArgs) {
      // Example: bounds 1 and 3 read "1 to 3", while bounds 2 and 2 read "2".
      String expected = minArgs == maxArgs ? String.valueOf(minArgs) : minArgs + " to " + maxArgs;
      throw ExcelMessages.error("The function {0} takes {1} argument(s), but {2} were given.",
          name, expected, count);
    }
  }

  protected boolean isNull(Object value) {
    // Only a Java null counts here.
    return value == null;
  }

  /** Puts the values computed for the rows of a group together; nulls are left out. */
  public Object aggregate(EvalContext context, List<Object> values) throws Exception {
    // BIGINT starts from 0, so an all-null group gives 0. Other types start from null, so an
    // all-null group gives null.
    Number sum = sqlType == Types.BIGINT ? (Number) 0L : null;
    for (Object v : values) {
      if (v != null) {
        sum = sum == null ? converter.toNumber(v) : ValueCoercer.add(sum, converter.toNumber(v));
      }
    }
    // A BIGINT result always comes back as a Long, whatever type add produced.
    return sum != null && sqlType == Types.BIGINT ? (Object) sum.longValue() : sum;
  }
}
