/*
 * Reads an XLSX workbook from a file or stream and pushes the rows of one sheet at a time to a
 * RowHandler. Construction opens the zip package and loads the workbook, relationships, per-sheet
 * tables, shared strings and cell formats, reusing any given in ReadSettings. openSheet starts a
 * SheetReader, which calls back onDimension, onRowStart, onCell, onRowEnd and onColumnStyle while
 * hasMoreRows advances it. Cells are converted by type and style, then gathered into an array
 * sized by the sheet's dimension or, without a valid one, a growing list. Gaps in row numbers are
 * sent as blank rows.
 */
package DranoVio;

import java.io.InputStream;
import java.sql.Time;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;

public final class XlsxSheetReader implements SheetReadHandler
{
    private ZipPackage workbookPackage;
    private WorkbookXml workbook;
    private TableReader[] sheetTables;
    private PartReader workbookRelations;
    /**
     * The StyleTable that onCell indexes for cells of type "s".
     */
    private StyleTable sharedStrings;
    private SheetReader currentSheet;
    /**
     * Maps a cell style index to a stored type code and to a number format code.
     */
    private CellFormatTable cellMetadata;
    private ReadOptions options;

    private RowHandler rowWriter;

    /**
     * The current row when the dimension is valid: slot 0 holds the row index and each cell sits
     * at its column index.
     */
    private Object[] rowValues;
    /**
     * Set by the first onDimension callback of a sheet; it is null until then and again after each
     * openSheet.
     */
    private SheetDimension dimension = null;
    /**
     * Maps a style index string to the SQL type derived for it, so each style is resolved once per
     * reader. It is created by loadPackage and kept across sheets.
     */
    private HashMap<String, Integer> formatCache;

    private boolean use1904 = false;

    /**
     * The same lock object is handed to the ZipPackage in both opening constructors.
     */
    private Object lock = new Object();

    // for work without dimension data
    private int lastRow;
    /**
     * The current row when the dimension is not used: index 0 holds the row index and cells are
     * placed at their column index.
     */
    private ArrayList<Object> bufferedRow;
    /**
     * Decided on the first row or column callback of a sheet; it selects which of the two row
     * stores is used.
     */
    private CheckState checkState = CheckState.UNCHECK;
    /**
     * True when rows go into the fixed rowValues array, false when they go into bufferedRow.
     */
    private boolean rowBuffered = false;
    /**
     * Stays true from onRowStart until onCell stores a value, so it marks a row that produced no
     * cells.
     */
    private boolean inRow = false;

    /**
    * Constructor
    *
    */
    public XlsxSheetReader(String workbookFile, ReadOptions options) throws Exception
    {
        this(workbookFile, null, options);
    }

    public XlsxSheetReader(String workbookFile, ReadSettings settings, ReadOptions options) throws Exception
    {
        this.workbookPackage = new ZipPackage(this.lock);
        this.workbookPackage.openFile(workbookFile);

        this.options = options;

        // With useCache the parsed parts come from options.sharedSettings and the settings
        // argument is ignored.
        if (options.useCache)
        {
            this.loadPackage(options.sharedSettings);
        }
        else
        {
            this.loadPackage(settings);
        }
    }

    public XlsxSheetReader(InputStream workbookStream) throws Exception
    {
        this(workbookStream, new ReadOptions());
    }

    public XlsxSheetReader(InputStream workbookStream, ReadOptions options) throws Exception
    {
        this.workbookPackage = new ZipPackage(this.lock);
        this.workbookPackage.openStream(workbookStream);

        this.options = options;

        // A reader opened from a stream parses every part itself, since no settings are passed.
        this.loadPackage((ReadSettings)null);
    }

    public ReadSettings getSettings()
    {
        // These are the parts loadPackage adopts from a ReadSettings argument, so handing them to
        // the ReadSettings constructor skips parsing the workbook, relationships, strings and
        // formats again; table definitions are read anew either way.
        ReadSettings s = new ReadSettings();
        s.workbook = workbook;
        s.partReader = workbookRelations;
        s.styleTable = sharedStrings;
        s.cellFormats = cellMetadata;
        s.tables = sheetTables;
        return s;
    }

    /**
    * Get actual sheet name from the sheet alias name
    */
    public String resolveSheetAlias(String sheetAliasName) throws Exception
    {
        String sheetName;

        sheetName = sheetAliasName;

        if (workbook != null)
        {
            // A name that already has a sheet target is returned as is. Otherwise its alias
            // target, when there is one, replaces it, and if neither exists the input comes back
            // unchanged.
            if (StringUtil.isNullOrEmpty(workbook.getSheetTarget(sheetAliasName)))
            {
                String alias = workbook.getAliasTarget(sheetAliasName);
                if (!StringUtil.isNullOrEmpty(alias))
                {
                    sheetName = alias;
                }
            }
        }
        return sheetName;
    }

    /**
    * Get sheet list
    */
    public SheetInfo[] getSheetInfos()
    {
        SheetInfo[] infoList;

        if (workbook != null)
        {
            ArrayList sheets = workbook.getSheets();

            if (sheets != null)
            {
                // The entries keep the workbook's sheet order, each with its name and id. With no
                // workbook or no sheet list the result is an empty array.
                infoList = new SheetInfo[sheets.size()];

                for (int i = 0; i < sheets.size(); ++i)
                {
                    WorkbookXml.SheetEntry sheet = (WorkbookXml.SheetEntry)sheets.get(i);
                    SheetInfo info = new SheetInfo();
                    info.name = sheet.name;
                    info.id = sheet.id;
                    infoList[i] = info;
                }
                return infoList;
            }
        }

        return new SheetInfo[0];
    }

    /**
    * Get definedName list
    */
    public Hashtable<String, String> getDefinedNames() throws Exception
    {
        Hashtable definedNameList;

        if (workbook != null)
        {
            definedNameList = workbook.getDefinedNames();
        }
        else
        {
            definedNameList = new Hashtable<String, String>();
        }

        return definedNameList;
    }

    /**
    * Get Table Header Values of all sheets
    */
    public Hashtable<String, String> getTableHeaders() throws Exception
    {
        Hashtable allTables = new Hashtable<String, String>();
        if (sheetTables != null)
        {
            Hashtable hTable;
            Set tableName;

            for (int i = 0; i < sheetTables.length; i++)
            {
                // The headers of every sheet's tables go into one table, so a key found on a later
                // sheet replaces the value from an earlier one.
                hTable = sheetTables[i].getHeaders();
                tableName = sheetTables[i].getHeaders().keySet();
                for (Object key : tableName)
                {
                    allTables.put((String)key, hTable.get(key));
                }
            }
        }
        return allTables;
    }

    /**
    * Open Sheet
    *
    */
    public void openSheet(String sheetName, RowHandler rowWriter) throws Exception
    {
        // Only one sheet is open at a time; opening another closes the current one first.
        if (this.currentSheet != null)
        {
            this.currentSheet.close();
        }

        // The name is looked up as given, not through resolveSheetAlias, and an unknown name
        // throws.
        String sheetPath = this.workbook.getSheetTarget(sheetName);
        if (StringUtil.isNullOrEmpty(sheetPath))
            throw ExcelMessages.error("Sheet is invalid: {0}", new Object[] {sheetName});

        // The sheet's relationship id resolves through the workbook's relationships.
        sheetPath = this.workbookRelations.resolveTarget(sheetPath);
        // This object is the reader's callback handler, so the callback methods below run inside
        // its readNext calls.
        this.currentSheet = this.workbookPackage.getSheetReader(sheetPath, this);
        if (this.options.keepWhitespace)
        {
            currentSheet.setKeepWhitespace(true);
        }
        currentSheet.setSheetOptions(this.workbook.getSheetOptions());
        currentSheet.setTextMode(this.options.textMode);

        this.rowWriter = rowWriter;

        // Dimension, buffering mode and row position are worked out again for each sheet.
        this.dimension = null;
        this.checkState = CheckState.UNCHECK;
        this.lastRow = 0;

        // One readNext runs here, before the caller's first hasMoreRows; each later hasMoreRows
        // call runs another.
        if (this.currentSheet != null)
        {
            this.currentSheet.readNext();
        }
    }

    /**
    * Close all readers
    *
    */
    public void closeAll()
    {
        // Releases the package, every parsed part and the current sheet, skipping any that is
        // null.
        if (this.workbookPackage != null)
            this.workbookPackage.close();

        if (this.workbook != null)
            this.workbook.close();

        if (this.workbookRelations != null)
            this.workbookRelations.close();

        if (this.sharedStrings != null)
            this.sharedStrings.close();

        if (this.cellMetadata != null)
            this.cellMetadata.close();

        if (this.currentSheet != null)
            this.currentSheet.close();

        this.checkState = CheckState.UNCHECK;
    }

    /**
    * Check if the reader has more rows to read
    *
    */
    public boolean hasMoreRows() throws Exception
    {
        // True while a sheet is open and its reader reports that more data was read; false before
        // any openSheet.
        return ((this.currentSheet != null) && (this.currentSheet.readNext()));
    }

    /**
    * SheetReadHandler members
    *
    */
    @Override
    public void onDimension(int firstRow, int firstColumn, int lastRow, int lastColumn)
    {
        // Only the first dimension of a sheet is kept, and none at all when ignoreDimension is
        // set. writeDimension passes it on and moves lastRow to its start row.
        if ((this.dimension == null) && (!this.options.ignoreDimension))
        {
            this.dimension = new SheetDimension(firstColumn, lastColumn, firstRow, lastRow);
            this.writeDimension(this.dimension);
        }
    }

    @Override
    public void onRowStart(int rowIndex)
    {
        inRow = true;
        // The first row callback of a sheet fixes the storage mode, so the dimension must already
        // be known by then.
        this.checkValidity();

        // Row numbers skipped since the last row are sent as blank rows: with lastRow 3 and
        // rowIndex 6, blankRow is 3 and rows 4 and 5 are sent as empty.
        int blankRow = rowIndex - lastRow;
        if (blankRow> 1)
        {
            for (int j = 0; j < blankRow - 1; j++)
            {
                rowWriter.onRow(lastRow + 1 + j, true);
            }
        }

        if (this.rowBuffered)
        {
            // Sized endColumn + 1 so that column indexes up to endColumn fit directly; onCell
            // drops cells at or beyond this length.
            this.rowValues = new Object[this.dimension.endColumn + 1];
            this.rowValues[0] = rowIndex;
        }
        else
        {
            // Without a valid dimension the row grows as cells arrive; see setCellValue.
            bufferedRow = new ArrayList<Object>();
            bufferedRow.add(rowIndex);
        }
    }

    @Override
    public void onRowEnd(int rowIndex)
    {
        // In list mode the gathered list becomes the row array.
        if (checkState == CheckState.INVALID && bufferedRow != null)
        {
            rowValues = bufferedRow.toArray();
        }

        // A row end without a matching start has nothing to report, and lastRow is left as it was.
        if (this.rowValues == null)
        {
            return;
        }

        // If inRow is still true, no cell was stored for this row, so it is reported as empty
        // without values, while lastRow still advances.
        if (inRow)
        {
            rowWriter.onRow(rowIndex, true);
        }
        else
        {
            rowWriter.onRow(rowIndex, false);
            rowWriter.onValues(rowValues);
        }

        // lastRow becomes this row so the next onRowStart counts its gap from here, and clearing
        // both stores lets that row start empty.
        this.lastRow = rowIndex;
        bufferedRow = null;
        this.rowValues = null;
    }

    @Override
    public void onCell(int rowIndex, int columnIndex, Object value, String cellStyleIndex, String cellType)
    {
        int format = 0;

        // Null values, and in array mode columns beyond the dimension, are dropped without
        // clearing inRow.
        if (null == value)
            return;

        if (this.checkState == CheckState.VALID && columnIndex >= this.rowValues.length)
            return;

        // With ignoreCalcError, strings that start with "#" and that CellTypes treats as formula
        // errors are dropped like empty cells.
        if (options.ignoreCalcError)
        {
            if (value!=null && (value instanceof String) && ((String)value).startsWith("#"))
            {
                if (CellTypes.isErrorValue("FORMULA", (String)value))
                {
                    return;
                }
            }
        }

        // From here on the cell counts, so the row is no longer empty.
        inRow = false;
        if ("s".equals(cellType))
        {
            // For type "s" the value is an integer index, and the text is taken from the shared strings
            // table at that index.
            int si = Integer.parseInt((String)value);
            this.setCellValue(columnIndex, this.sharedStrings.getValue(si));
        }
        else if ("str".equals(cellType) || "inlineStr".equals(cellType) || "e".equals(cellType))
        {
            this.setCellValue(columnIndex, value);
        }
        else if ("b".equals(cellType))
        {
            // Only the text "1" gives true; any other value, such as "0", gives false.
            this.setCellValue(columnIndex, "1".equals(value) ? true: false);
        }
        else // default format = number
        {
            // A style's SQL type is derived once and kept in formatCache under the style index
            // text; later cells with that style reuse it.
            if (cellStyleIndex != null)
            {
                if (formatCache.containsKey(cellStyleIndex))
                {
                    format = formatCache.get(cellStyleIndex);
                }
                else
                {
                    int styleIdx = Integer.parseInt(cellStyleIndex);
                    // useNativeTypes prefers the type code stored for the style and falls back to
                    // the style's number format code.
                    if (options.useNativeTypes)
                    {
                        format = this.cellMetadata.getTypeCode(styleIdx);
                        // -99: no type known for this style, derive it from the format code
                        if (format == -99)
                        {
                            format = CellTypes.nativeTypeFromFormat(this.cellMetadata.getFormatCode(styleIdx));
                        }
                    }
                    else
                    {
                        format = CellTypes.typeFromFormat(this.cellMetadata.getFormatCode(styleIdx));
                    }
                    formatCache.put(cellStyleIndex, format);
                }

                // Formats INTEGER and DOUBLE parse as int and double, VARCHAR keeps the raw text,
                // and DATE, TIME and TIMESTAMP convert to date, time and timestamp. If parsing
                // fails, the raw value is stored.
                switch (format)
                {
                    case Types.INTEGER:
                        if (options.readAsText)
                            this.setCellValue(columnIndex, value);
                        else
                        {
                            try
                            {
                                // intValueExact accepts "12" and "12.0" as 12 but throws on "12.5"
                                // or on values outside the int range, so those keep the raw text.
                                this.setCellValue(columnIndex, new java.math.BigDecimal((String)value).intValueExact());
                            }
                            catch(Exception e)
                            {
                                this.setCellValue(columnIndex, value);
                            }
                        }
                        return;

                    case Types.DOUBLE:
                        if (options.readAsText)
                            this.setCellValue(columnIndex, value);
                        else
                        {
                            try
                            {
                                this.setCellValue(columnIndex, Double.parseDouble((String)value));
                            }
                            catch (Exception e)
                            {
                                this.setCellValue(columnIndex, value);
                            }
                        }
                        return;

                    case Types.VARCHAR:
                        this.setCellValue(columnIndex, value);
                        return;

                    case Types.DATE:
                        {
                            // Error cells (t="e") never reach here, so the value is numeric.
                            Date oaDate = DateConverter.toDate(Double.parseDouble((String)value), this.use1904);
                            Object dateValue;
                            // A null result from the converter, which it gives for out-of-range
                            // serials, keeps the raw text.
                            if (oaDate == null)
                                dateValue = value;
                            else
                                dateValue = DateValue.from(oaDate);
                            this.setCellValue(columnIndex, dateValue);
                        }
                        return;

                    case Types.TIME:
                        {
                            Time oaTime = DateConverter.toTime(Double.parseDouble((String)value), this.use1904);
                            Object timeValue;
                            if (oaTime == null)
                                timeValue = value;
                            else
                                timeValue = TimeValue.from(oaTime);
                            setCellValue(columnIndex, timeValue);
                        }
                        return;

                    case Types.TIMESTAMP:
                        {
                            Date oaTimestamp = DateConverter.toDate(Double.parseDouble((String)value), this.use1904);
                            Object timestampValue;
                            if (oaTimestamp == null)
                                timestampValue = value;
                            else
                                timestampValue = new TimestampValue(oaTimestamp);
                            this.setCellValue(columnIndex, timestampValue);
                        }
                        return;

                    default:
                        if (this.options.readAsText)
                            this.setCellValue(columnIndex, value);
                        else
                        {
                            try
                            {
                                Double tmp = Double.parseDouble((String)value);

                                // With useNativeTypes a whole number is stored as an Integer and
                                // anything else as a Double: "5" gives 5 and "2.5" gives 2.5. Text
                                // that does not parse keeps its raw form.
                                if (options.useNativeTypes && tmp%1 == 0)
                                {
                                    this.setCellValue(columnIndex, Integer.parseInt((String)value));
                                }
                                else
                                {
                                    this.setCellValue(columnIndex, tmp);
                                }
                            }
                            catch (Exception e)
                            {
                                this.setCellValue(columnIndex, value);
                            }
                        }
                }
            }
            else
            {
                // A cell without a style follows the same rule as the default case above.
                if (this.options.readAsText)
                    this.setCellValue(columnIndex, value);
                else
                {
                    try
                    {
                        Double tmp = Double.parseDouble((String)value);

                        if (options.useNativeTypes && tmp%1 == 0)
                        {
                            this.setCellValue(columnIndex, Integer.parseInt((String)value));
                        }
                        else
                        {
                            this.setCellValue(columnIndex, tmp);
                        }
                    }
                    catch (Exception e)
                    {
                        this.setCellValue(columnIndex, value);
                    }
                }
            }
        }
    }

    @Override
    public void onColumnStyle(int columnIndex, String cellStyleIndex)
    {
        // A column style can be the first callback of a sheet, so it also fixes the storage mode.
        this.checkValidity();

        int format;
        if (cellStyleIndex != null)
        {
            int styleIdx = Integer.parseInt(cellStyleIndex);
            if (options.useNativeTypes)
            {
                // Same derivation as in onCell, but without formatCache.
                format = this.cellMetadata.getTypeCode(styleIdx);
                if (format == -99)
                {
                    format = CellTypes.nativeTypeFromFormat(this.cellMetadata.getFormatCode(styleIdx));
                }
            }
            else
            {
                format = CellTypes.typeFromFormat(this.cellMetadata.getFormatCode(styleIdx));
            }
        }
        else
        {
            // A column with no style is reported as type VARCHAR.
            format = Types.VARCHAR;
        }

        this.rowWriter.onColumnType(columnIndex, format);
    }

    /**
    * Private helpers
    *
    */

    private void loadPackage(ReadSettings settings) throws Exception
    {
        // Parts given in settings are adopted as they are; each one still null afterwards is read
        // from the package and loaded.
        if (settings != null)
        {
            this.workbook = settings.workbook;
            this.workbookRelations = settings.partReader;
            this.sharedStrings = settings.styleTable;
            this.cellMetadata = settings.cellFormats;
        }

        if (this.workbook == null)
        {
            this.workbook = this.workbookPackage.getWorkbook();
            this.workbook.load();
        }

        if (this.workbookRelations == null)
        {
            this.workbookRelations = this.workbookPackage.getPartReader();
            this.workbookRelations.load();
        }

        // Table definitions are never taken from settings; sheetTables starts null, so they are
        // read here for each sheet.
        if (this.sheetTables == null)
        {
            sheetTables = new TableReader[this.workbook.getSheets().size()];
            for (int i = 0; i < sheetTables.length; i++)
            {
                // The relationship part is the one of the sheet's own part, whatever its position.
                PartReader sheetRelation = this.workbookPackage.getSheetRelations(this.workbookRelations.resolveTarget(this.workbook.getSheets().get(i).id));
                sheetRelation.load();
                ArrayList allParts = sheetRelation.getIds();
                ArrayList tableReferenceList = new ArrayList();
                for(int j = 0; j < allParts.size(); j++)
                {
                    String reference = sheetRelation.resolveTarget((String)allParts.get(j));
                    // Only relationship targets under tables are kept, with every "../" removed:
                    // "../tables/table1.xml" becomes "tables/table1.xml" and
                    // "xl/../tables/table1.xml" becomes "xl/tables/table1.xml".
                    if (reference.startsWith("xl/../tables/") || reference.startsWith("../tables/"))
                    {
                        tableReferenceList.add(reference.replace("../",""));
                    }
                }
                sheetTables[i] = this.workbookPackage.getTableReader(this.workbook.getSheets().get(i).name, tableReferenceList);
                sheetTables[i].load();
            }
        }

        if (this.sharedStrings == null)
        {
            this.sharedStrings = this.workbookPackage.getStyleTable();
            // Whitespace handling and text mode are set before load, so they are in place when the
            // strings are read.
            this.sharedStrings.setKeepWhitespace(this.options.keepWhitespace);
            this.sharedStrings.setTextMode(this.options.textMode);
            this.sharedStrings.load();
        }

        if (this.cellMetadata == null)
        {
            this.cellMetadata = this.workbookPackage.getCellFormatTable();
            this.cellMetadata.load();
        }

        if (this.workbook != null)
        {
            // The 1904 flag is read even when the workbook came from settings, and it is passed to
            // every date and time conversion.
            this.use1904 = this.workbook.isDate1904();
        }

        // formatCache must exist before the first onCell, which reads it without a null check.
        this.formatCache = new HashMap<String, Integer>();
    }

    private void loadTables(boolean hasLoadedTables) throws Exception
    {
        if (this.workbook == null)
        {
            this.workbook = this.workbookPackage.getWorkbook();
            this.workbook.load();
        }

        if (hasLoadedTables)
        {
            sheetTables = new TableReader[this.workbook.getSheets().size()];
            for (int i = 0; i < sheetTables.length; i++)
            {
                WorkbookXml.SheetEntry sheet = this.workbook.getSheets().get(i);
                PartReader sheetRelation = this.workbookPackage.getSheetRelations(this.workbookRelations.resolveTarget(sheet.id));
                sheetRelation.load();
                ArrayList allParts = sheetRelation.getIds();
                ArrayList tableReferenceList = new ArrayList();
                for(int j = 0; j < allParts.size(); j++)
                {
                    String reference = sheetRelation.resolveTarget((String)allParts.get(j));
                    if (reference.startsWith("xl/../tables/") || reference.startsWith("../tables/"))
                    {
                        tableReferenceList.add(reference.replace("../",""));
                    }
                }
                sheetTables[i] = this.workbookPackage.getTableReader(sheet.name, tableReferenceList);
                sheetTables[i].load();
            }
        }
    }

    private void writeDimension(SheetDimension dimensionData)
    {
        if (dimensionData != null)
        {
            this.rowWriter.onDimension(dimensionData.startRow, dimensionData.startColumn, dimensionData.lastRow, dimensionData.endColumn);
            // lastRow starts at the dimension's first row, so earlier rows are not sent as blanks:
            // with startRow 5 and a first row of 5, none are sent, while without a dimension
            // lastRow is 0 and rows 1 to 4 would be.
            this.lastRow = dimensionData.startRow;
        }
    }

    private void setCellValue(int columnIndex, Object value)
    {
        if (this.rowBuffered)
        {
            this.rowValues[columnIndex] = value;
        }
        else
        {
            // In list mode the list is padded with nulls up to the column: with only the row index
            // stored (size 1), column 4 adds three nulls and then the value at index 4. An index
            // that already exists is overwritten.
            if (columnIndex == bufferedRow.size())
            {
                bufferedRow.add(value);
            }
            else if (columnIndex < bufferedRow.size())
            {
                bufferedRow.set(columnIndex, value);
            }
            else
            {
                int gap = columnIndex - bufferedRow.size();
                for (int i = 0; i < gap; i++)
                {
                    bufferedRow.add(null);
                }
                bufferedRow.add(value);
            }
        }
    }

    private void checkValidity()
    {
        // The check runs once per sheet, since openSheet resets checkState to UNCHECK. An ignored
        // or invalid dimension selects the growing list, a valid one the fixed array, and
        // rowWriter is told which mode applies.
        if (this.checkState == CheckState.UNCHECK)
        {
            if (options.ignoreDimension || !ColumnUtil.hasValidDimension(dimension))
            {
                this.checkState = CheckState.INVALID;
                this.rowBuffered = false;
            }
            else
            {
                this.checkState = CheckState.VALID;
                this.rowBuffered = true;
            }
            this.rowWriter.setBuffered(this.rowBuffered);
        }
    }

    enum CheckState
    {
        UNCHECK,
        INVALID,
        VALID
    }

    static class DateConverter
    {
        public static Date toDate(double excelNumber, boolean is1904)
        {
            // Serials above 2958465.99 give the largest Date. With is1904 the serial is first
            // raised by 1462, and serials below 60 are raised by one more.
            if (excelNumber > 2958465.99)
                return new Date(Long.MAX_VALUE);
            if (is1904)
                excelNumber += 1462;

            if (excelNumber < 60)
                excelNumber++;

            long ticks = excelToTicks(excelNumber);
            // -1 from excelToTicks marks an out-of-range value; it comes back as null so the
            // caller keeps the raw text.
            if (ticks == -1)
                return null;

            long value = ticksToMillis(ticks);

            // The millis are read as UTC and moved back by the zone and DST offsets so the local
            // clock shows the same wall time: in a fixed UTC+2 zone, 12:00 UTC becomes the instant
            // shown as 12:00 local. If the zone offset differs at that new instant, the
            // subtraction is redone with it.
            Calendar cl = Calendar.getInstance();
            cl.clear();
            cl.setTimeInMillis(value);
            int dstDelta = cl.get(Calendar.DST_OFFSET);
            int gmtOffset = cl.get(Calendar.ZONE_OFFSET);
            long local = value - (dstDelta + gmtOffset);
            cl.setTimeInMillis(local);
            if (gmtOffset != cl.get(Calendar.ZONE_OFFSET))
                local = value - (dstDelta + cl.get(Calendar.ZONE_OFFSET));

            return new Date(local);
        }

        public static Time toTime(double excelNumber, boolean is1904)
        {
            // Same steps as toDate, ending in a java.sql.Time.
            if (excelNumber > 2958465.99)
                return new Time(Long.MAX_VALUE);
            if (is1904)
                excelNumber += 1462;

            if (excelNumber < 60)
                excelNumber++;

            long ticks = excelToTicks(excelNumber);
            if (ticks == -1)
                return null;

            long value = ticksToMillis(ticks);

            Calendar cl = Calendar.getInstance();
            cl.clear();
            cl.setTimeInMillis(value);
            int dstDelta = cl.get(Calendar.DST_OFFSET);
            int gmtOffset = cl.get(Calendar.ZONE_OFFSET);
            long local = value - (dstDelta + gmtOffset);
            cl.setTimeInMillis(local);
            if (gmtOffset != cl.get(Calendar.ZONE_OFFSET))
                local = value - (dstDelta + cl.get(Calendar.ZONE_OFFSET));

            return new Time(local);
        }

        // converts an Excel serial day number to 100-nanosecond ticks since 0001-01-01
        private static long excelToTicks(double excelNumber)
        {
            // Serials outside the open range from -657435 to 2958466 give -1.
            if (excelNumber >= 2958466 ||
                excelNumber <= -657435)
                return -1;

            // Rounds the millisecond count half away from zero.
            long time = (long)(excelNumber * MILLIS_PER_DAY + (excelNumber >= 0 ? 0.5 : -0.5));
            if (time < 0)
            {
                // For a negative serial only the day part stays negative and the time of day
                // counts forward: -1.25 days is -108000000 ms, its remainder of -21600000 is
                // doubled and subtracted, and the result is -64800000, or -0.75 days.
                time -= (time % MILLIS_PER_DAY) * 2;
            }
            time += DOUBLE_DATE_OFFSET_MILLIS;

            // After the fixed offset is added, results outside 0 to 315537897600000 ms give -1;
            // the rest become ticks at 10000 per millisecond.
            if (time < 0 || time >= 315537897600000L)
                return -1;

            return (time * TICKS_PER_MILLISECOND);
        }

        private static long ticksToMillis(long ticks)
        {
            // Removes a fixed tick offset and divides by 10000 to get milliseconds.
            return (ticks - 621355968000000000L) / TICKS_PER_MILLISECOND;
        }

        private static long MILLIS_PER_DAY = 1000L * 60L * 60L * 24L; // 0x5265c00

        private static long DOUBLE_DATE_OFFSET_MILLIS = 59926435200000L;
        private static long TICKS_PER_MILLISECOND = 10000L;
    }
}
