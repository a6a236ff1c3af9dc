package DranoVio;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import javax.xml.stream.XMLStreamReader;

/**
 * The workbook part (xl/workbook.xml): its sheets in workbook order, its defined names and the
 * workbookPr settings.
 */
public class WorkbookXml extends XmlPart
{
    public static class SheetEntry
    {
        public String name;
        /** The relationship id of the sheet's part. */
        public String id;
    }

    private final ArrayList<SheetEntry> sheets = new ArrayList<SheetEntry>();
    private final Hashtable<String, String> definedNames = new Hashtable<String, String>();
    private final Hashtable<String, String> workbookProperties = new Hashtable<String, String>();

    WorkbookXml(ZipPackage workbookPackage, String partName)
    {
        super(workbookPackage, partName);
    }

    @Override
    protected void onMissing() throws Exception
    {
        // Without the workbook part the file is not treated as a workbook.
        throw ExcelMessages.error("The file is not an xlsx workbook: {0} is missing.", partName);
    }

    @Override
    protected void onStart(XMLStreamReader x, String element) throws Exception
    {
        if (element.equals("workbookPr"))
        {
            // Every attribute is kept by its local name, so any prefix is dropped.
            for (int i = 0; i < x.getAttributeCount(); i++)
                workbookProperties.put(x.getAttributeLocalName(i), x.getAttributeValue(i));
        }
        else if (element.equals("sheet"))
        {
            SheetEntry sheet = new SheetEntry();
            sheet.name = ZipPackage.attribute(x, "name");
            sheet.id = ZipPackage.attribute(x, "id");
            // Sheets are appended in document order, which keeps the list in workbook order.
            sheets.add(sheet);
        }
        else if (element.equals("definedName"))
        {
            String name = ZipPackage.attribute(x, "name");
            // Reads to the end tag. A later definedName with the same name replaces the earlier
            // one.
            String value = x.getElementText();
            // _xlnm. names are Excel's own (print areas, filter ranges), not the user's.
            if (!name.startsWith("_xlnm."))
                definedNames.put(name, value);
        }
    }

    public ArrayList<SheetEntry> getSheets()
    {
        // The live list; changes made by the caller affect later lookups.
        return sheets;
    }

    /**
     * The relationship id of the named sheet (names compare case-insensitively); null if there is
     * no such sheet.
     */
    public String getSheetTarget(String sheetName)
    {
        for (SheetEntry sheet : sheets)
        {
            // The first sheet that matches ignoring case wins.
            if (sheet.name.equalsIgnoreCase(sheetName))
                return sheet.id;
        }
        return null;
    }

    /**
     * The sheet that a defined name refers to; null if the name is unknown or not a range.
     */
    public String getAliasTarget(String alias)
    {
        // Hashtable order is unspecified. If two names differ only in case, which one matches is
        // not fixed.
        for (Map.Entry<String, String> e : definedNames.entrySet())
        {
            if (e.getKey().equalsIgnoreCase(alias))
            {
                // Null when the value is not a sheet reference.
                SheetNameInfo info = SheetNameInfo.fromReference(e.getValue());
                return info == null ? null : info.name;
            }
        }
        return null;
    }

    /** Defined name to its formula text, such as "Sheet1!$A$1:$C$10". */
    public Hashtable<String, String> getDefinedNames()
    {
        return definedNames;
    }

    /** The attributes of workbookPr; the worksheet reader takes date1904 from them. */
    public Hashtable<String, String> getSheetOptions()
    {
        return workbookProperties;
    }

    public boolean isDate1904()
    {
        // A missing attribute counts as false.
        return StringUtil.toBoolean(workbookProperties.get("date1904"), false);
    }
}
