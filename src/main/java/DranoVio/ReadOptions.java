package DranoVio;

/**
 * How a sheet is read.
 */
public class ReadOptions
{
    /** textMode flag: decode the escaped characters "_xHHHH_" (StringDecode). */
    public static final int TEXT_DECODE = 1;
    /** textMode flag: report line breaks as the OLE DB provider does (EnableOleDbCompatibility). */
    public static final int TEXT_OLEDB = 2;

    /** Data rows after the first row that are passed over. */
    public int skipTop;
    /** Formula error values (#N/A, #DIV/0! ...) are left out. */
    public boolean ignoreCalcError;
    /** The cursor reports the types that the column styles give. */
    public boolean columnStyle;
    /** A range such as "A1:C10" used instead of the sheet's own dimension. */
    public String dimension;
    public boolean ignoreDimension;
    /**
     * Copied into textMode as TEXT_DECODE when a sheet is opened.
     */
    public boolean decodeStrings;
    /**
     * Copied into textMode as TEXT_OLEDB (2); with decodeStrings also set, textMode is 3.
     */
    public boolean oleDbCompatible;
    /** The parsed parts in sharedSettings are used instead of parsing them again. */
    public boolean useCache;
    /**
     * Read only when useCache is true.
     */
    public ReadSettings sharedSettings;
    public boolean keepWhitespace;
    /** TEXT_DECODE and/or TEXT_OLEDB; set from decodeStrings and oleDbCompatible when a sheet is opened. */
    public int textMode;
    /** Whole numbers in cells without a number format come back as Integer. */
    public boolean useNativeTypes;
    /** Number cells come back as their text. */
    public boolean readAsText;
}
