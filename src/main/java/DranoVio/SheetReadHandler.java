package DranoVio;

/**
 * The callbacks of the worksheet reader (SheetReader). Rows and columns are 1-based.
 */
public interface SheetReadHandler
{
    /**
     * The order is rows first, then columns, unlike the SheetDimension constructor.
     */
    void onDimension(int firstRow, int firstColumn, int lastRow, int lastColumn);

    void onRowStart(int rowIndex);

    void onRowEnd(int rowIndex);

    /**
     * A cell with its raw text (for t="s" the shared-string index), its style index (the s
     * attribute) and its type (the t attribute: s, str, inlineStr, b, e, n or null).
     */
    void onCell(int rowIndex, int columnIndex, Object value, String cellStyleIndex, String cellType);

    /**
     * This fires once for each column in the col element's min..max span.
     */
    void onColumnStyle(int columnIndex, String cellStyleIndex);
}
