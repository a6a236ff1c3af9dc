package DranoVio;

/**
 * A block of formula values (a cell range or an array constant), held row by row.
 */
class ArrayValue {
  private final Object[][] rows;

  ArrayValue(Object[][] rows) {
    this.rows = rows;
  }

  /** All values in one list, row by row, or column by column when byColumn is set. */
  Object[] getValues(boolean byColumn) {
    // The width comes from the first row, and every row is read to that width.
    int columns = rows.length == 0 ? 0 : rows[0].length;
    Object[] values = new Object[rows.length * columns];
    for (int r = 0; r < rows.length; r++) {
      for (int c = 0; c < columns; c++) {
        // For a 2x3 block read by column, rows[1][0] lands at 0*2+1 = 1 and rows[0][1] at 1*2+0 =
        // 2.
        values[byColumn ? c * rows.length + r : r * columns + c] = rows[r][c];
      }
    }
    return values;
  }
}
