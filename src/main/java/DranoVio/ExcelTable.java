package DranoVio;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * The read catalog of one workbook file: its sheets and custom names (defined names and tables),
 * sheet cursors, and the dimensions worked out for sheets that declare none.
 */
public class ExcelTable
{
    private final String path;
    /** Reads the workbook's parts for the catalog; opens no sheet. */
    private XlsxSheetReader book;
    /** The parts parsed last, kept for cursors that use the cache, and the text options they were parsed with. */
    private ReadSettings settings;
    private String settingsMode;
    private final Hashtable<String, String> dimensions = new Hashtable<String, String>();
    private final HashMap<String, SheetCursor> queryCursors = new HashMap<String, SheetCursor>();
    /** The modification time of the file when its parts were read. */
    private long modified;

    public ExcelTable(String path)
    {
        this.path = path;
    }

    private XlsxSheetReader book(ReadOptions options) throws Exception
    {
        // a file changed since its parts were read is read again
        if (book != null && new java.io.File(path).lastModified() != modified)
            close();
        if (book == null)
        {
            modified = new java.io.File(path).lastModified();
            book = new XlsxSheetReader(path, textOptions(options));
            keepSettings(book, options);
        }
        return book;
    }

    public SheetInfo[] getSheetInfos() throws Exception
    {
        return book(new ReadOptions()).getSheetInfos();
    }

    /**
     * The custom names that stand for a range: defined names and table names, each with its
     * reference ("Sheet1!$A$1:$C$10").
     */
    public Hashtable<String, String> getDefinedNames() throws Exception
    {
        Hashtable<String, String> names = new Hashtable<String, String>(book(new ReadOptions()).getTableHeaders());
        names.putAll(book.getDefinedNames());
        names.values().removeIf(v -> SheetNameInfo.fromReference(v) == null);
        return names;
    }

    /**
     * The sheet and range ("Sheet1#A1:C10") that a defined name or table name stands for; null
     * when the name is a sheet or no such custom name.
     */
    public String resolveSheetName(String name, ReadOptions options) throws Exception
    {
        if (!StringUtil.isNullOrEmpty(book(options).getSettings().workbook.getSheetTarget(name)))
            return null;
        for (Map.Entry<String, String> e : getDefinedNames().entrySet())
        {
            if (e.getKey().equalsIgnoreCase(name))
                return SheetNameInfo.fromReference(e.getValue()).toString();
        }
        return null;
    }

    public SheetCursor openSheet(String sheet, ReadOptions options) throws Exception
    {
        return openSheet(null, sheet, options);
    }

    /**
     * A cursor over a sheet, or over a range given as "Sheet1#A1:C10". A cursor opened for a query
     * closes the one that query opened before, and
     * the table closes it when it is closed itself.
     */
    public SheetCursor openSheet(String queryId, String sheet, ReadOptions options) throws Exception
    {
        SheetNameInfo info = SheetNameInfo.parse(sheet);
        SheetDimension range = info != null ? info.range : ColumnUtil.parseDimension(options.dimension);
        textOptions(options);
        options.sharedSettings = mode(options).equals(settingsMode) ? settings : null;
        XlsxSheetReader reader = new XlsxSheetReader(path, options);
        keepSettings(reader, options);
        SheetCursor cursor = new SheetCursor(reader, info != null ? info.name : sheet, range, options);
        if (queryId != null)
        {
            SheetCursor previous = queryCursors.put(queryId, cursor);
            if (previous != null)
                previous.close();
        }
        return cursor;
    }

    /** The dimension worked out for a sheet ("A1:C"); null when none was. */
    public String getDimension(String sheet)
    {
        return sheet == null ? null : dimensions.get(sheet.toLowerCase());
    }

    public void updateDimension(String sheet, String dimension)
    {
        dimensions.put(sheet.toLowerCase(), dimension);
    }

    public void close()
    {
        for (SheetCursor cursor : queryCursors.values())
            cursor.close();
        queryCursors.clear();
        if (book != null)
            book.closeAll();
        book = null;
        settings = null;
        settingsMode = null;
    }

    private static ReadOptions textOptions(ReadOptions options)
    {
        options.textMode = (options.decodeStrings ? ReadOptions.TEXT_DECODE : 0) | (options.oleDbCompatible ? ReadOptions.TEXT_OLEDB : 0);
        return options;
    }

    /** The shared strings are parsed with the text options: parts parsed with others are not reused. */
    private static String mode(ReadOptions options)
    {
        return options.textMode + "/" + options.keepWhitespace;
    }

    private void keepSettings(XlsxSheetReader reader, ReadOptions options)
    {
        settings = reader.getSettings();
        settingsMode = mode(options);
    }
}
