package DranoVio;

/**
 * A value bound to a statement parameter: its name ("1", "?1", "@name"), java.sql.Types code and
 * value.
 */
public class Parameter {

  private final String name;
  /**
   * One of the java.sql.Types constants, for example Types.VARCHAR, which is 12.
   */
  private final int sqlType;
  private final Object value;

  public Parameter(String name, int sqlType, Object value) {
    this.name = name;
    this.sqlType = sqlType;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public int getSqlType() {
    return sqlType;
  }

  public Object getValue() {
    return value;
  }
}
