package DranoVio;

/**
 * The parsed workbook-wide parts of one file, which readers of the same file can share.
 */
public class ReadSettings
{
    /**
     * All fields are public and mutable, so a change made through one reader shows in every reader
     * sharing this object.
     */
    public WorkbookXml workbook;
    /** The workbook's relationships. */
    public PartReader partReader;
    /** The shared-strings table. */
    public StyleTable styleTable;
    public CellFormatTable cellFormats;
    public TableReader[] tables;
}
