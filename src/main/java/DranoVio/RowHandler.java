package DranoVio;

/**
 * Receives the typed rows of a sheet from XlsxSheetReader.
 */
public interface RowHandler
{
    /** A row starts; a blank row sends no values. */
    void onRow(int rowIndex, boolean blank);

    /** The values of the row: slot 0 holds the row index, column N (1-based) slot N. */
    void onValues(Object[] row);

    /**
     * The sheet's used range; in buffered mode each row array is as wide as this.
     */
    void onDimension(int firstRow, int firstColumn, int lastRow, int lastColumn);

    /** The SQL type code that a column's style gives. */
    void onColumnType(int columnIndex, int sqlType);

    /** True when rows come as arrays as wide as the sheet's dimension, false when as long as needed. */
    void setBuffered(boolean buffered);
}
