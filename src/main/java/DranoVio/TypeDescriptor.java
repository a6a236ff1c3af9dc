package DranoVio;

/**
 * A SQL type of a cache database, as JDBC's type info describes one: its name, java.sql.Types
 * code (dataType; jdbcType when dataType is the target's own code), precision and the format that
 * creates a column of it ({0} takes the createParams value, the length).
 */
public class TypeDescriptor {
  public String typeName;
  public int dataType;
  public int jdbcType;
  public int precision;
  public String createFormat;
  public String createParams;
  public String localTypeName;
  public boolean fixedLength;
  public boolean searchable;
  public String literalPrefix;
  public String literalSuffix;

  /** The java.sql.Types code a value of this type is read and written as. */
  public int getJdbcType() {
    // A jdbcType of 0 counts as unset, and dataType is used in its place.
    return jdbcType != 0 ? jdbcType : dataType;
  }
}
