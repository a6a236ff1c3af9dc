/*
 * Keeps a worksheet's pane state and writes it back as a pane XML element. A frozen pane is held
 * as a single-cell CellRange at the split row and column, and hasPane marks that this object's
 * pane should be written. Otherwise the raw XML read in is written back unchanged. Inserting or
 * deleting rows and columns before the split shifts it, clamped to the sheet's bounds.
 */
package DranoVio;

class PaneSettings
{
  private String xSplitText;
  private String ySplitText;
  private String topLeftColumn;
  private String topLeftRow;
  private String paneState;
  private String rawXml;
  private CellRange pane = CellRange.EMPTY;
  private boolean hasPane = false;
  
  public PaneSettings() {}
  
  public PaneSettings(String xSplit, String ySplit, String topLeftCol, String topLeftRow, String paneState, String rawXml)
  {
    this.xSplitText = xSplit;
    this.ySplitText = ySplit;
    this.topLeftColumn = topLeftCol;
    this.topLeftRow = topLeftRow;
    this.paneState = paneState;
    this.rawXml = rawXml;
    // Only frozen states are parsed into a pane, and empty split strings count as zero. hasPane
    // stays false here, so writeXml emits rawXml until freezePane or a shift sets it.
    if ((paneState.equals("frozen")) || (paneState.equals("frozenSplit"))) {
      // ySplit is passed first as the row and xSplit second as the column.
      initPane(
        ySplit.equals("") ? 0 : Integer.parseInt(ySplit), 
        xSplit.equals("") ? 0 : Integer.parseInt(xSplit));
    }
  }
  
  public void writeXml(StringBuilder output)
  {
    if (this.hasPane)
    {
      String xSplit = "";
      String ySplit = "";
      // Split attributes are written only for positive counts. For example, a pane at row 2 and
      // column 0 writes only ySplit="2", with topLeftCell taken from the range's cell reference.
      if (this.pane.column > 0) {
        xSplit = TextFormat.format(" xSplit=\"{0}\"", new String[] { TextFormat.intToString(this.pane.column) });
      }
      if (this.pane.row > 0) {
        ySplit = TextFormat.format(" ySplit=\"{0}\"", new String[] { TextFormat.intToString(this.pane.row) });
      }
      // An empty pane writes nothing, and the raw XML is skipped as well because hasPane is set.
      if (!this.pane.isEmpty()) {
        output.append(TextFormat.format("<pane " + xSplit + ySplit + " topLeftCell=\"{0}\" state=\"frozen\"/>", new String[] { this.pane.toCellReference() }));
      }
    }
    else if (!StringUtil.isNullOrEmpty(this.rawXml))
    {
      output.append(this.rawXml);
    }
  }
  
  public boolean isFrozen()
  {
    return this.hasPane;
  }
  
  /**
   * Zero rows and zero columns unfreeze by using EMPTY. Either way hasPane becomes true, so this
   * object's state replaces the raw XML.
   */
  public void freezePane(int rows, int cols)
  {
    if ((rows == 0) && (cols == 0)) {
      this.pane = CellRange.EMPTY;
    } else {
      this.pane = new CellRange(rows, cols, rows, cols);
    }
    this.hasPane = true;
  }
  
  public int getYSplit()
  {
    if (this.pane.equals(CellRange.EMPTY)) {
      return 0;
    }
    return this.pane.row;
  }
  
  public int getXSplit()
  {
    if (this.pane.equals(CellRange.EMPTY)) {
      return 0;
    }
    return this.pane.column;
  }
  
  public String getTopLeftCell()
  {
    if (this.pane.equals(CellRange.EMPTY)) {
      return null;
    }
    return this.pane.toCellReference();
  }
  
  public void insertRows(int row, int count, int maxRow)
  {
    if ((!CellRange.EMPTY.equals(this.pane)) && 
      (this.pane.row > row)) {
      // Both row and lastRow change together, so the range stays a single cell. For example, a
      // split at row 5 with 3 rows inserted at row 2 and maxRow 100 moves to 8, and a result
      // reaching maxRow stops at maxRow - 1.
      if (this.pane.row + count >= maxRow) {
        this.pane.row = (this.pane.lastRow = maxRow - 1);
      } else {
        this.pane.row = (this.pane.lastRow = this.pane.row + count);
      }
      this.hasPane = true;
    }
  }
  
  public void deleteRows(int row, int count)
  {
    if ((!CellRange.EMPTY.equals(this.pane)) && 
      (this.pane.row > row)) {
      // A deletion that would reach row 0 or below holds the split at row 1. For example, a split
      // at 3 with 5 rows deleted at row 1 goes to 1, and with 1 row deleted it goes to 2.
      if (this.pane.row - count <= 0) {
        this.pane.row = (this.pane.lastRow = this.pane.row == 0 ? 0 : 1);
      } else {
        this.pane.row = (this.pane.lastRow = this.pane.row - count);
      }
      this.hasPane = true;
    }
  }
  
  public void insertColumns(int col, int count, int maxCol)
  {
    if ((!CellRange.EMPTY.equals(this.pane)) && 
      (this.pane.column > col)) {
      // Columns follow the same rule as rows: the split moves right by count and is capped at
      // maxCol - 1.
      if (this.pane.column + count >= maxCol) {
        this.pane.column = (this.pane.lastColumn = maxCol - 1);
      } else {
        this.pane.column = (this.pane.lastColumn = this.pane.column + count);
      }
      this.hasPane = true;
    }
  }
  
  public void deleteColumns(int col, int count)
  {
    if ((!CellRange.EMPTY.equals(this.pane)) && 
      (this.pane.column > col)) {
      // Same as for rows: the column split moves left by count but is held at 1 when it would
      // reach 0 or below.
      if (this.pane.column - count <= 0) {
        this.pane.column = (this.pane.lastColumn = this.pane.column == 0 ? 0 : 1);
      } else {
        this.pane.column = (this.pane.lastColumn = this.pane.column - count);
      }
      this.hasPane = true;
    }
  }
  
  private void initPane(int rows, int cols)
  {
    this.pane = new CellRange(rows, cols, rows, cols);
  }
}
