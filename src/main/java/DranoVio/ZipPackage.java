package DranoVio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

/**
 * The zip container of an xlsx workbook: opens its parts by name and hands out the readers of the
 * workbook, relationship, shared-string, style, table and worksheet parts.
 */
public class ZipPackage
{
    private final Object lock;
    private ZipFile zip;
    /** The copy of a stream-opened package, deleted on close. */
    private File copy;

    public ZipPackage(Object lock)
    {
        this.lock = lock;
    }

    public void openFile(String path) throws IOException
    {
        this.zip = new ZipFile(path);
    }

    /**
     * Opens a package from a stream through a temporary copy: ZipInputStream cannot read every
     * package that a zip file reader can (entries with data descriptors and Zip64 fields).
     */
    public void openStream(InputStream stream) throws IOException
    {
        // The copy is remembered so that close() deletes it.
        this.copy = File.createTempFile("xlsx", ".zip");
        // REPLACE_EXISTING is needed because createTempFile has already created the empty file.
        Files.copy(stream, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        openFile(copy.getPath());
    }

    public void close()
    {
        // Uses the same lock as openPart, so no part is opened while the zip is being closed. A
        // repeated close does nothing because the fields are nulled.
        synchronized (lock)
        {
            try
            {
                if (zip != null)
                    zip.close();
            }
            catch (IOException ignored)
            {
            }
            zip = null;
            if (copy != null)
                copy.delete();
            copy = null;
        }
    }

    /**
     * Opens a part by its path in the package ("xl/workbook.xml"); null when there is no such part.
     */
    InputStream openPart(String name) throws IOException
    {
        // Part names may start with "/"; entries are looked up without it, so "/xl/workbook.xml"
        // becomes "xl/workbook.xml".
        if (name.startsWith("/"))
            name = name.substring(1);
        synchronized (lock)
        {
            ZipEntry e = zip.getEntry(name);
            return e == null ? null : zip.getInputStream(e);
        }
    }

    /**
     * Opens a part as a StAX reader; null when there is no such part.
     */
    XMLStreamReader openXml(String name) throws Exception
    {
        InputStream in = openPart(name);
        if (in == null)
            return null;
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // DTD support is off, so a part cannot bring in a DTD or its entities; coalescing delivers
        // adjacent character data as one event.
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_COALESCING, true);
        return factory.createXMLStreamReader(in);
    }

    /**
     * The value of the attribute with this local name, whatever its namespace ("r:id" is "id").
     */
    static String attribute(XMLStreamReader x, String localName)
    {
        for (int i = 0; i < x.getAttributeCount(); i++)
        {
            // The first attribute with this local name wins, whatever its prefix; null when none
            // matches.
            if (localName.equals(x.getAttributeLocalName(i)))
                return x.getAttributeValue(i);
        }
        return null;
    }

    public WorkbookXml getWorkbook()
    {
        return new WorkbookXml(this, "xl/workbook.xml");
    }

    /** The relationships of the workbook part. */
    public PartReader getPartReader()
    {
        return new PartReader(this, "xl/_rels/workbook.xml.rels");
    }

    /** The relationships of a worksheet part ("xl/worksheets/sheet1.xml"). */
    public PartReader getSheetRelations(String sheetPart)
    {
        // For "xl/worksheets/sheet1.xml", name is 14 and the result is
        // "xl/worksheets/_rels/sheet1.xml.rels"; a path without '/' gives "_rels/<path>.rels".
        int name = sheetPart.lastIndexOf('/') + 1;
        return new PartReader(this, sheetPart.substring(0, name) + "_rels/" + sheetPart.substring(name) + ".rels");
    }

    public TableReader getTableReader(String sheetName, ArrayList<String> tablePaths)
    {
        return new TableReader(this, sheetName, tablePaths);
    }

    /** The shared-strings table. */
    public StyleTable getStyleTable()
    {
        return new StyleTable(this, "xl/sharedStrings.xml");
    }

    public CellFormatTable getCellFormatTable()
    {
        return new CellFormatTable(this, "xl/styles.xml");
    }

    public SheetReader getSheetReader(String partPath, SheetReadHandler handler) throws Exception
    {
        // A null path is treated like a missing part.
        XMLStreamReader x = partPath == null ? null : openXml(partPath);
        if (x == null)
            throw ExcelMessages.error("The worksheet part {0} is missing.", partPath);
        return new SheetReader(x, handler);
    }
}
