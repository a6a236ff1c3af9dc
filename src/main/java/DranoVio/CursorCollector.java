/*
 * Gathers a query's tables as a visitor: each visited table is appended to the shared list and
 * offered to the holder, which keeps only the first.
 */
package DranoVio;

/**
 * Collects the tables (cursors) a query reads, those of its derived tables too.
 */
public class CursorCollector implements NodeVisitor {

  private final ColumnList<TableSource> cursors;
  private final CursorHolder holder;

  public CursorCollector(ColumnList<TableSource> cursors, CursorHolder holder) {
    this.cursors = cursors;
    this.holder = holder;
  }

  @Override
  public void visitTable(TableSource table) throws ExcelException {
    cursors.add(table);
    holder.offer(table);
    // Visiting a derived table's select adds its inner tables right after it, depth first.
    if (table.hasSelect()) {
      table.getSelect().accept(this);
    }
  }

  @Override
  public void visitFrom(FromSource from) {
  }

  @Override
  public void visitColumn(DatabaseObject column) {
  }

  @Override
  public void visitClause(Clause clause) {
  }

  @Override
  public void visitSort(Ordering ordering) {
  }
}
