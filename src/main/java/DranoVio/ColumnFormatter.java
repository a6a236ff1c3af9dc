package DranoVio;

/**
 * Writes a select-list item for a log: [table].[name] AS [alias].
 */
public class ColumnFormatter {

  private static final ColumnFormatter INSTANCE = new ColumnFormatter();

  public static ColumnFormatter getInstance() {
    return INSTANCE;
  }

  public String format(Reference column) {
    StringBuilder sb = new StringBuilder();
    if (column instanceof DatabaseObject && ((DatabaseObject) column).getSchema() != null) {
      sb.append(quote(((DatabaseObject) column).getSchema().getName())).append('.');
    }
    sb.append(column.getName() != null ? quote(column.getName()) : column.toString());
    return column.getAlias() == null ? sb.toString()
        : sb.append(" AS ").append(quote(column.getAlias())).toString();
  }

  private static String quote(String name) {
    return "[" + name.replace("]", "]]") + "]";
  }
}
