package DranoVio;

import org.apache.poi.ss.util.CellReference;

/**
 * A block of cells by its 0-based first and last row and column; EMPTY stands for no cell.
 */
class CellRange {
  /**
   * EMPTY is one shared instance and its fields are public, so it must never be assigned to.
   */
  static final CellRange EMPTY = new CellRange(-1, -1, -1, -1);

  public int row;
  public int column;
  public int lastRow;
  public int lastColumn;

  CellRange(int row, int column, int lastRow, int lastColumn) {
    this.row = row;
    this.column = column;
    this.lastRow = lastRow;
    this.lastColumn = lastColumn;
  }

  public boolean isEmpty() {
    // Only the first cell decides; lastRow and lastColumn are not looked at.
    return row < 0 || column < 0;
  }

  /** The first cell in A1 style, for example "B2" for row 1, column 1. */
  public String toCellReference() {
    return new CellReference(row, column).formatAsString();
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof CellRange)) {
      return false;
    }
    CellRange range = (CellRange) other;
    return row == range.row && column == range.column && lastRow == range.lastRow
        && lastColumn == range.lastColumn;
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so equal ranges hash alike.
    return ((row * 31 + column) * 31 + lastRow) * 31 + lastColumn;
  }
}
