package DranoVio;

import java.util.List;

/**
 * A table of a cache database with the columns it gets: each a name and the cache database's
 * type, as CREATE TABLE writes it.
 */
public class CacheTable extends TableSource {
  private final List<ColumnDefinition> columns;

  public CacheTable(String catalog, String schema, String name, List<ColumnDefinition> columns) {
    super(catalog, schema, name, null);
    // The list is kept as given and shared with the caller.
    this.columns = columns;
  }

  public List<ColumnDefinition> getColumns() {
    return columns;
  }
}
