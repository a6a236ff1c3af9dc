package DranoVio;

/**
 * A sheet name with a range: "Sheet1#A1:C10" as a table name, or "'Sheet 1'!$A$1:$C$10" as a
 * defined name refers to a range.
 */
public class SheetNameInfo
{
    public String name;
    public SheetDimension range;

    /** Parses "Sheet1#A1:C10"; null for a plain sheet name. */
    public static SheetNameInfo parse(String sheet)
    {
        // lastIndexOf is used, so a '#' inside the sheet name stays part of the name.
        return split(sheet, sheet == null ? -1 : sheet.lastIndexOf('#'));
    }

    /** Parses a reference such as "'Sheet 1'!$A$1:$C$10"; null when it is not a range. */
    public static SheetNameInfo fromReference(String reference)
    {
        SheetNameInfo info = split(reference, reference == null ? -1 : reference.lastIndexOf('!'));
        // Outer quotes are removed and doubled quotes are undone. For example, 'It''s'!A1:B2 gives
        // the name It's.
        if (info != null && info.name.length() > 1 && info.name.startsWith("'") && info.name.endsWith("'"))
            info.name = info.name.substring(1, info.name.length() - 1).replace("''", "'");
        return info;
    }

    private static SheetNameInfo split(String text, int at)
    {
        // There is no separator, or the separator comes first and would leave an empty name.
        if (at <= 0)
            return null;
        SheetDimension range = ColumnUtil.parseDimension(text.substring(at + 1));
        // The text after the separator is not a range, so this is a plain name.
        if (range == null)
            return null;
        SheetNameInfo info = new SheetNameInfo();
        info.name = text.substring(0, at);
        info.range = range;
        return info;
    }

    /** "Sheet1#A1:C10". */
    @Override
    public String toString()
    {
        return name + "#" + ColumnUtil.formatDimension(range);
    }
}
