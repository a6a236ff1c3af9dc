package DranoVio;

/**
 * Column names and sheet ranges in A1 notation.
 */
public final class ColumnUtil
{
    private ColumnUtil()
    {
    }

    /** 1 is "A", 27 "AA". */
    public static String columnName(int column)
    {
        StringBuilder sb = new StringBuilder();
        // Letters are built from the last one back. 28 gives (27 % 26) = 1, "B", then c = 27 / 26
        // = 1 gives "A", so "AB". Zero or a negative number gives "".
        for (int c = column; c > 0; c = (c - 1) / 26)
            sb.insert(0, (char)('A' + (c - 1) % 26));
        return sb.toString();
    }

    /**
     * Whether a dimension gives the used range. A lone "A1" does not: writers that keep no used
     * range write it whatever the sheet holds.
     */
    public static boolean hasValidDimension(SheetDimension d)
    {
        // "A1:A2" counts, since it is taller than one row. A lone "A1" does not count, and neither
        // does "A:A" with its last row unknown.
        return d != null && d.startColumn > 0 && d.endColumn >= d.startColumn
            && (d.endColumn > 1 || d.lastRow > 1);
    }

    /** "A1:C10"; "A3:C" when the last row is not known. */
    public static String formatDimension(SheetDimension d)
    {
        // The start row is always written; a last row of 0 is left out.
        return columnName(d.startColumn) + d.startRow + ":" + columnName(d.endColumn) + (d.lastRow > 0 ? String.valueOf(d.lastRow) : "");
    }

    /**
     * Parses "A1:C10", "$A$1:$C$10", "B2" or "A:C" (first row 1, last row not known); null when
     * the text is not a range.
     */
    public static SheetDimension parseDimension(String ref)
    {
        if (ref == null)
            return null;
        // Dollar signs are dropped and case is ignored, so "$a$1" reads as "A1".
        String[] cells = ref.replace("$", "").trim().toUpperCase().split(":");
        // More than one colon, or a part that is not letters followed by optional digits (such as
        // "1:5" or ""), gives null.
        if (cells.length > 2 || !cells[0].matches("[A-Z]+[0-9]*") || !cells[cells.length - 1].matches("[A-Z]+[0-9]*"))
            return null;
        String first = cells[0];
        String last = cells[cells.length - 1];
        String firstRow = first.replaceAll("[A-Z]", "");
        String lastRow = last.replaceAll("[A-Z]", "");
        // A single cell is both start and end: "B2" gives columns 2 to 2 and rows 2 to 2. A
        // missing first row is 1 and a missing last row 0. Row digits too long for an int make
        // parseInt throw.
        return new SheetDimension(ColumnIndexes.toIndex(first.replaceAll("[0-9]", "")),
            ColumnIndexes.toIndex(last.replaceAll("[0-9]", "")),
            firstRow.isEmpty() ? 1 : Integer.parseInt(firstRow),
            lastRow.isEmpty() ? 0 : Integer.parseInt(lastRow));
    }
}
