package DranoVio;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

/**
 * The shared-strings table (xl/sharedStrings.xml): the text of each string item by index, rich
 * text runs joined, phonetic runs left out.
 */
public class StyleTable extends XmlPart
{
    /**
     * Exactly four hex digits between "_x" and "_"; for example "_x000A_" decodes to a line feed.
     */
    private static final Pattern ESCAPED_CHAR = Pattern.compile("_x([0-9A-Fa-f]{4})_");

    private final ArrayList<String> values = new ArrayList<String>();
    private boolean keepWhitespace;
    private int textMode;

    StyleTable(ZipPackage workbookPackage, String partName)
    {
        super(workbookPackage, partName);
    }

    public void setKeepWhitespace(boolean keepWhitespace)
    {
        this.keepWhitespace = keepWhitespace;
    }

    /** ReadOptions.TEXT_DECODE and/or ReadOptions.TEXT_OLEDB, or 0 for the text as stored. */
    public void setTextMode(int textMode)
    {
        this.textMode = textMode;
    }

    @Override
    protected void onStart(XMLStreamReader x, String element) throws Exception
    {
        // Items are appended in document order, so a list index is the shared-string index that
        // cells refer to.
        if (element.equals("si"))
            values.add(applyTextMode(readText(x, "si", keepWhitespace), textMode));
    }

    public String getValue(int index)
    {
        return values.get(index);
    }

    /**
     * Reads the text of a string item (si, or a cell's is) up to its end tag: the t elements joined,
     * those of phonetic runs (rPh) left out. Without keepWhitespace, text not marked
     * xml:space="preserve" is trimmed.
     */
    static String readText(XMLStreamReader x, String endElement, boolean keepWhitespace) throws Exception
    {
        StringBuilder text = new StringBuilder();
        boolean phonetic = false;
        while (x.hasNext())
        {
            int event = x.next();
            if (event == XMLStreamConstants.START_ELEMENT)
            {
                // The flag stays set until rPh's end tag, so every t inside a phonetic run is
                // skipped.
                if (x.getLocalName().equals("rPh"))
                    phonetic = true;
                else if (x.getLocalName().equals("t") && !phonetic)
                {
                    boolean preserve = "preserve".equals(ZipPackage.attribute(x, "space"));
                    // getElementText consumes the text and t's end tag, so the loop never sees t's
                    // END_ELEMENT.
                    String t = x.getElementText();
                    text.append(keepWhitespace || preserve ? t : t.trim());
                }
            }
            else if (event == XMLStreamConstants.END_ELEMENT)
            {
                if (x.getLocalName().equals("rPh"))
                    phonetic = false;
                else if (x.getLocalName().equals(endElement))
                    break;
            }
        }
        return text.toString();
    }

    /**
     * TEXT_DECODE turns the escaped characters "_xHHHH_" into the characters they stand for;
     * TEXT_OLEDB reports each line break as CR LF, as the OLE DB provider does.
     */
    static String applyTextMode(String text, int textMode)
    {
        // A null text stays null in every mode.
        if (text == null)
            return null;
        // The contains test skips the regex for texts that cannot hold an escape.
        if ((textMode & ReadOptions.TEXT_DECODE) != 0 && text.contains("_x"))
        {
            Matcher m = ESCAPED_CHAR.matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find())
                m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char)Integer.parseInt(m.group(1), 16))));
            text = m.appendTail(sb).toString();
        }
        if ((textMode & ReadOptions.TEXT_OLEDB) != 0)
            text = text.replace("\r\n", "\n").replace("\n", "\r\n");
        return text;
    }
}
