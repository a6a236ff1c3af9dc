package DranoVio;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import javax.xml.stream.XMLStreamReader;
import org.apache.poi.ss.usermodel.BuiltinFormats;

/**
 * The cell formats of the styles part (xl/styles.xml): the number format of each cellXfs entry,
 * from the workbook's numFmts or the built-in format ids.
 */
public class CellFormatTable extends XmlPart
{
    /**
     * One entry per xf of cellXfs in document order, so a cell's style index is the index into
     * this list.
     */
    private final ArrayList<Integer> formatIds = new ArrayList<Integer>();
    private final HashMap<Integer, String> formatCodes = new HashMap<Integer, String>();
    /** Inside cellXfs: cellStyleXfs holds xf elements too. */
    private boolean cellXfs;

    CellFormatTable(ZipPackage workbookPackage, String partName)
    {
        super(workbookPackage, partName);
    }

    @Override
    protected void onStart(XMLStreamReader x, String element)
    {
        // A custom numFmt id is parsed with Integer.valueOf and throws on non-numeric text. An xf
        // id goes through StringUtil.toInt with 0, the General id, as default.
        if (element.equals("numFmt"))
            formatCodes.put(Integer.valueOf(ZipPackage.attribute(x, "numFmtId")), ZipPackage.attribute(x, "formatCode"));
        else if (element.equals("cellXfs"))
            cellXfs = true;
        else if (element.equals("xf") && cellXfs)
            formatIds.add(StringUtil.toInt(ZipPackage.attribute(x, "numFmtId"), 0));
    }

    @Override
    protected void onEnd(String element)
    {
        if (element.equals("cellXfs"))
            cellXfs = false;
    }

    private int formatId(int xfIndex)
    {
        // Any index outside the list, negative ones included, reads as id 0, which is General.
        return xfIndex >= 0 && xfIndex < formatIds.size() ? formatIds.get(xfIndex) : 0;
    }

    /**
     * The type of a built-in date, time or text format, known from its id alone (the ids 27-36 and
     * 50-58 are dates in East Asian locales and have no fixed format code); -99 otherwise.
     */
    public int getTypeCode(int xfIndex)
    {
        int id = formatId(xfIndex);
        if ((id >= 14 && id <= 17) || (id >= 27 && id <= 36) || (id >= 50 && id <= 58))
            return Types.DATE;
        if ((id >= 18 && id <= 21) || (id >= 45 && id <= 47))
            return Types.TIME;
        if (id == 22)
            return Types.TIMESTAMP;
        if (id == 49)
            return Types.VARCHAR;
        return -99;
    }

    public String getFormatCode(int xfIndex)
    {
        int id = formatId(xfIndex);
        // The workbook's own numFmts are looked up first, so a custom code stored under a built-in
        // id replaces the built-in code.
        String code = formatCodes.get(id);
        if (code == null)
            code = BuiltinFormats.getBuiltinFormat(id);
        // POI names the locale-dependent built-in ids "reserved-0x..": they have no code.
        return code == null || code.startsWith("reserved") ? "General" : code;
    }
}
