package DranoVio;

/**
 * A range of a sheet, 1-based: the used range of a sheet or the range of a table.
 */
public class SheetDimension
{
    public int startColumn;
    public int endColumn;
    /** The first row; the rows above it are passed over. */
    public int startRow;
    /** The last row; 0 when it is not known. */
    public int lastRow;

    /**
     * The constructor takes columns first and rows second, while the dimension callbacks pass rows
     * first. Keep the argument order straight.
     */
    public SheetDimension(int startColumn, int endColumn, int startRow, int lastRow)
    {
        this.startColumn = startColumn;
        this.endColumn = endColumn;
        this.startRow = startRow;
        this.lastRow = lastRow;
    }
}
