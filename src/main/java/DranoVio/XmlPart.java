package DranoVio;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

/**
 * A part of the workbook package that is read into memory by load(), element by element. Readers
 * on one file may share a loaded part (ReadSettings), so close() leaves the loaded data in place.
 */
abstract class XmlPart
{
    protected final ZipPackage workbookPackage;
    protected final String partName;

    XmlPart(ZipPackage workbookPackage, String partName)
    {
        this.workbookPackage = workbookPackage;
        this.partName = partName;
    }

    public void load() throws Exception
    {
        read(partName);
    }

    /** Reads a part; a missing part reads as empty. */
    protected void read(String part) throws Exception
    {
        // openXml returns null for a part the package lacks, which is not an error here.
        XMLStreamReader x = workbookPackage.openXml(part);
        if (x == null)
        {
            onMissing();
            return;
        }
        try
        {
            while (x.hasNext())
            {
                int event = x.next();
                // Only element starts and ends are passed on; text, comments and other events are
                // skipped unless onStart reads them itself.
                if (event == XMLStreamConstants.START_ELEMENT)
                    onStart(x, x.getLocalName());
                else if (event == XMLStreamConstants.END_ELEMENT)
                    onEnd(x.getLocalName());
            }
        }
        finally
        {
            // The reader is closed even when a handler throws.
            x.close();
        }
    }

    protected void onMissing() throws Exception
    {
    }

    /** An element starts; the handler may read on up to its end. */
    protected abstract void onStart(XMLStreamReader x, String element) throws Exception;

    protected void onEnd(String element)
    {
    }

    public void close()
    {
    }
}
