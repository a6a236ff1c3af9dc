package DranoVio;

/**
 * The type of a result column: its type name and java.sql.Types code, precision, scale and
 * whether it takes nulls, and how it is shown (name in the document, caption).
 */
public class ColumnType {

  public String typeName;
  public int typeCode;
  protected int precision;
  protected int scale;
  protected boolean nullable = true;
  private String docName;
  private String caption;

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
