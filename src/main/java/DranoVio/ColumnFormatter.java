package DranoVio;

/**
 * Writes a select-list item for a log: [table].[name] AS [alias]; and the CREATE TABLE of a cache
 * table (format(DdlBuilder), then getText()).
 */
public class ColumnFormatter {

  private String text;

  /** A formatter of its own, as the CREATE TABLE it wrote is kept until getText(). */
  public static ColumnFormatter getInstance() {
    return new ColumnFormatter();
  }

  /** CREATE TABLE "table" ("column" TYPE(size,scale), ...). */
  public void format(DdlBuilder ddl) {
    java.util.StringJoiner columns = new java.util.StringJoiner(", ", " (", ")");
    for (ColumnDefinition column : ddl.getColumns()) {
      columns.add(DdlBuilder.quote(column.name) + " " + column.getTypeName());
    }
    text = "CREATE TABLE " + ddl.getTableName() + columns;
  }

  public String getText() {
    return text;
  }

  public String format(Reference column) {
    StringBuilder sb = new StringBuilder();
    if (column instanceof DatabaseObject && ((DatabaseObject) column).getSchema() != null) {
      sb.append(StringUtil.quote(((DatabaseObject) column).getSchema().getName(), true)).append('.');
    }
    sb.append(column.getName() != null ? StringUtil.quote(column.getName(), true) : column.toString());
    return column.getAlias() == null ? sb.toString()
        : sb.append(" AS ").append(StringUtil.quote(column.getAlias(), true)).toString();
  }
}
