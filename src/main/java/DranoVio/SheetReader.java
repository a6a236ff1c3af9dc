package DranoVio;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.Hashtable;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

/**
 * A pull reader of one worksheet part: each readNext() reads up to the end of the next row and
 * fires the SheetReadHandler callbacks on the way (dimension, column styles, row start, cells with
 * their raw text, style index and type, row end). Rows and columns are 1-based.
 */
public class SheetReader
{
    private final XMLStreamReader xml;
    private final SheetReadHandler handler;
    private boolean keepWhitespace;
    private int textMode;
    private boolean date1904;
    private boolean finished;

    private int row;
    private int column;

    SheetReader(XMLStreamReader xml, SheetReadHandler handler)
    {
        this.xml = xml;
        this.handler = handler;
    }

    public void setKeepWhitespace(boolean keepWhitespace)
    {
        this.keepWhitespace = keepWhitespace;
    }

    /** The workbook's workbookPr attributes: date1904 sets the base of ISO date cells (t="d"). */
    public void setSheetOptions(Hashtable<String, String> workbookProperties)
    {
        // When the attribute is missing, the 1900 numbering applies.
        this.date1904 = StringUtil.toBoolean(workbookProperties.get("date1904"), false);
    }

    public void setTextMode(int textMode)
    {
        this.textMode = textMode;
    }

    /**
     * Reads up to the end of the next row; false at the end of the sheet data.
     */
    public boolean readNext() throws Exception
    {
        // Each call returns at the next row end. The sheetData end stops all later calls.
        while (!finished && xml.hasNext())
        {
            int event = xml.next();
            if (event == XMLStreamConstants.START_ELEMENT)
            {
                String element = xml.getLocalName();
                if (element.equals("dimension"))
                {
                    SheetDimension d = ColumnUtil.parseDimension(ZipPackage.attribute(xml, "ref"));
                    if (d != null)
                        handler.onDimension(d.startRow, d.startColumn, d.lastRow, d.endColumn);
                }
                else if (element.equals("col"))
                {
                    String style = ZipPackage.attribute(xml, "style");
                    // With no max, last is 0, so the loop fires nothing. A missing min means
                    // column 1.
                    int last = StringUtil.toInt(ZipPackage.attribute(xml, "max"), 0);
                    for (int c = StringUtil.toInt(ZipPackage.attribute(xml, "min"), 1); c <= last; c++)
                        handler.onColumnStyle(c, style);
                }
                else if (element.equals("row"))
                {
                    // A row without r follows the previous one. The column is reset so that cells
                    // without r count from column 1.
                    row = StringUtil.toInt(ZipPackage.attribute(xml, "r"), row + 1);
                    column = 0;
                    handler.onRowStart(row);
                }
                else if (element.equals("c"))
                {
                    readCell();
                }
            }
            else if (event == XMLStreamConstants.END_ELEMENT)
            {
                if (xml.getLocalName().equals("row"))
                {
                    handler.onRowEnd(row);
                    return true;
                }
                if (xml.getLocalName().equals("sheetData"))
                    finished = true;
            }
        }
        finished = true;
        return false;
    }

    private void readCell() throws Exception
    {
        String ref = ZipPackage.attribute(xml, "r");
        // Digits and '$' are stripped from the reference. For example, "$AB$12" gives "AB".
        column = ref == null ? column + 1 : ColumnIndexes.toIndex(ref.replaceAll("[0-9$]", ""));
        String style = ZipPackage.attribute(xml, "s");
        String type = ZipPackage.attribute(xml, "t");
        String value = null;
        // Reading stops at the cell's own end tag, so its v or is child cannot be confused with
        // the next cell.
        while (xml.hasNext())
        {
            int event = xml.next();
            if (event == XMLStreamConstants.START_ELEMENT)
            {
                if (xml.getLocalName().equals("v"))
                    value = xml.getElementText();
                else if (xml.getLocalName().equals("is"))
                    value = StyleTable.readText(xml, "is", keepWhitespace);
            }
            else if (event == XMLStreamConstants.END_ELEMENT && xml.getLocalName().equals("c"))
            {
                break;
            }
        }
        // Only cells that hold their own text go through the text mode. For t="s", the value stays
        // the shared-string index.
        if ("str".equals(type) || "inlineStr".equals(type))
        {
            value = StyleTable.applyTextMode(value, textMode);
        }
        else if ("d".equals(type) && value != null)
        {
            // An ISO 8601 date cell is passed on as the serial number a number cell would hold.
            value = toSerial(value);
            type = "n";
        }
        handler.onCell(row, column, value, style, type);
    }

    private String toSerial(String iso)
    {
        try
        {
            LocalDateTime t;
            if (iso.contains("T"))
                t = LocalDateTime.parse(iso.endsWith("Z") ? iso.substring(0, iso.length() - 1) : iso);
            else if (iso.contains("-"))
                t = LocalDate.parse(iso).atStartOfDay();
            else
                t = LocalTime.parse(iso).atDate(LocalDate.of(1899, 12, 30));
            double serial = ChronoUnit.DAYS.between(LocalDate.of(1899, 12, 30), t.toLocalDate())
                + t.toLocalTime().toNanoOfDay() / 86400e9;
            // The 1900 numbering counts a 29 February 1900 that never was: days before it are
            // one lower; the 1904 numbering starts 1462 days later.
            if (serial >= 1 && serial < 61)
                serial--;
            if (date1904)
                serial -= 1462;
            return String.valueOf(serial);
        }
        catch (RuntimeException e)
        {
            // Text that does not parse is passed on unchanged.
            return iso;
        }
    }

    public void close()
    {
        // Errors on close are swallowed, so closing never throws.
        try
        {
            xml.close();
        }
        catch (Exception ignored)
        {
        }
    }
}
