package DranoVio;

import java.util.List;

/**
 * The parts of a CREATE TABLE for a cache database: the table and its columns (those given, or,
 * when none are given, those of the cache table).
 */
public class DdlBuilder {
  private List<ColumnDefinition> columns;
  private TableSource table;

  public DdlBuilder(List<ColumnDefinition> columns) {
    this.columns = columns;
  }

  public void setTable(TableSource table) {
    this.table = table;
    // Columns given to the constructor are kept. Only null columns are taken from the table, which
    // must then be a CacheTable or the cast fails.
    if (columns == null) {
      columns = ((CacheTable) table).getColumns();
    }
  }

  public List<ColumnDefinition> getColumns() {
    return columns;
  }

  /** The table's name with its catalog and schema when they are not empty, each part quoted. */
  public String getTableName() {
    StringBuilder sb = new StringBuilder();
    for (String part : new String[] {table.getCatalog(), table.getSchema(), table.getName()}) {
      if (!StringUtil.isEmpty(part)) {
        // Empty parts are skipped, so dots only separate the parts present: schema s and table t
        // give "s"."t".
        sb.append(sb.length() > 0 ? "." : "").append(quote(part));
      }
    }
    return sb.toString();
  }

  /** A name as SQL writes it: "name", a quote in it doubled. */
  public static String quote(String name) {
    return "\"" + name.replace("\"", "\"\"") + "\"";
  }
}
