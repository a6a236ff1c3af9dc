package DranoVio;

/**
 * The type of a result column: its type name and java.sql.Types code, precision, scale and
 * whether it takes nulls; described as a column, also its position, name, table and how it is
 * shown (name in the document, caption).
 */
public class ColumnType {

  public String typeName;
  public int typeCode;
  protected int precision;
  protected int scale;
  /**
   * A column takes nulls unless configure says otherwise.
   */
  protected boolean nullable = true;
  private int ordinal;
  private String name;
  private String table;
  private String docName;
  private String caption;

  /** Makes this the type of a result column: its position, name and table, how it is shown. */
  void describe(int ordinal, String name, String table, String docName, String caption) {
    this.ordinal = ordinal;
    this.name = name;
    this.table = table;
    this.docName = docName;
    this.caption = caption;
  }

  public int getOrdinal() {
    return ordinal;
  }

  public String getName() {
    return name;
  }

  public String getTable() {
    return table;
  }

  /**
   * All three values are set together; ColumnBuilder copies them from another type through this
   * method.
   */
  protected void configure(int precision, int scale, boolean nullable) {
    this.precision = precision;
    this.scale = scale;
    this.nullable = nullable;
  }

  public String getDocName() {
    return docName;
  }

  public String getCaption() {
    return caption;
  }
}
