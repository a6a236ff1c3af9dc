package DranoVio;

/**
 * The columns of a table, as select-list items: the column names of the rows it reads.
 */
public final class ColumnResolver {

  private ColumnResolver() {
  }

  public static ColumnList<DatabaseObject> resolveColumns(RowSource source, TableSource table) {
    ColumnList<DatabaseObject> columns = new ColumnList<DatabaseObject>();
    for (String name : source.getColumns()) {
      // Each column is qualified by the given table and has no alias; the order is that of
      // source.getColumns().
      columns.add(new ColumnExpression(table, name, null));
    }
    return columns;
  }
}
