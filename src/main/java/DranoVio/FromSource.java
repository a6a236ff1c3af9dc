package DranoVio;

/**
 * The FROM clause of a query: its tables.
 */
public class FromSource {

  /**
   * The caller's list is stored as given, so later changes to it show through getTables.
   */
  private final ColumnList<TableSource> tables;

  public FromSource(ColumnList<TableSource> tables) {
    this.tables = tables;
  }

  public ColumnList<TableSource> getTables() {
    return tables;
  }
}
