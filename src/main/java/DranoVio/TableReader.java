package DranoVio;

import java.util.ArrayList;
import java.util.Hashtable;
import javax.xml.stream.XMLStreamReader;

/**
 * The table parts (xl/tables/*.xml) of one sheet: each table's name and the range it covers.
 */
public class TableReader extends XmlPart
{
    private final String sheetName;
    private final ArrayList<String> tablePaths;
    private final Hashtable<String, String> headers = new Hashtable<String, String>();

    TableReader(ZipPackage workbookPackage, String sheetName, ArrayList<String> tablePaths)
    {
        // Only the folder is given here; load() reads each table part.
        super(workbookPackage, "xl/tables");
        this.sheetName = sheetName;
        this.tablePaths = tablePaths;
    }

    @Override
    public void load() throws Exception
    {
        for (String path : tablePaths)
            read(path.startsWith("xl/") ? path : "xl/" + path);
    }

    @Override
    protected void onStart(XMLStreamReader x, String element)
    {
        if (element.equals("table"))
        {
            String name = ZipPackage.attribute(x, "displayName");
            // The range is given in the form of a defined name, the sheet quoted; a totals row is
            // not data.
            SheetDimension range = ColumnUtil.parseDimension(ZipPackage.attribute(x, "ref"));
            // A missing totalsRowCount counts as 0; ref A1:C6 with one totals row gives A1:C5.
            range.lastRow -= StringUtil.toInt(ZipPackage.attribute(x, "totalsRowCount"), 0);
            // displayName is used before name; a later table with the same name replaces the
            // earlier one. Quotes in the sheet name are doubled: It's becomes 'It''s'.
            headers.put(name == null ? ZipPackage.attribute(x, "name") : name,
                "'" + sheetName.replace("'", "''") + "'!" + ColumnUtil.formatDimension(range));
        }
    }

    /** Table name to its range, such as "'Sheet1'!A1:C5". */
    public Hashtable<String, String> getHeaders()
    {
        return headers;
    }
}
