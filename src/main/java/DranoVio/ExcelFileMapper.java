/*
 * Builds the option set for reading an Excel sheet. initialize stores the request context and
 * takes the connection from its "connection" entry. buildProperties turns the connection's
 * settings into option keys such as CloseFile, RowScanDepth and headerlocation. configure then
 * adds the sheet name and the criteria, order-by and limit derived from the current select query.
 * One ExcelFileManager per connection id is kept in the connection's object store and reused by
 * every mapper on that connection. initialize must run before the other instance methods, since
 * they read the context and connection it sets.
 */
package DranoVio;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a file mapping into a Excel tabular view.
 */
public class ExcelFileMapper {
    private static final String[] FILE_PATTERNS = new String[]{"*.xlsx", "*.xlsm"};

    private static final Hashtable CACHE = new Hashtable();

    private static final Object LOCK = new Object();

    protected RequestContext context = null;

    protected ConnectionProperties2 properties;

    protected ExcelConnection connection = null;
    protected CriteriaBuilder criteriaBuilder;
    protected SelectQuery query;
    protected QueryHelper queryHelper;
    protected Metadata metadata;
    protected ExcelFileManager fileManager;


    /**
     * The context must hold the connection under "connection", and the query under "query" if
     * there is one; configure runs last because it reads both fields set here.
     */
    public void initialize(RequestContext context)
            throws ExcelException {
        this.context = context;

        this.connection = (ExcelConnection) this.context.getObject("connection");
        this.properties = buildProperties(this.connection);
        configure(this.properties);
    }

    /**
     * Passes the table's schema, name and catalog to findSheets in that order, and reports true
     * only for a non-null, non-empty result; any failure is rethrown through
     * ExceptionFactory.wrap.
     */
    public static boolean sheetExists(ExcelConnection connection, TableSource table)
            throws ExcelException {
        try {
            SheetInfo[] infos = connection.findSheets(table.getSchema(), table.getName(), table.getCatalog());

            return (infos != null) && (infos.length > 0);
        } catch (Exception e) {
            throw ExceptionFactory.wrap(e);
        }
    }

    protected void configure(ConnectionProperties2 properties)
            throws ExcelException {
        // These fields are set before applySheetName runs, because that method looks up tables
        // through fileManager.
        this.criteriaBuilder = new CriteriaBuilder();
        this.query = ((SelectQuery) this.context.getObject("query"));
        this.queryHelper = new QueryHelper(this.connection, this.query);
        this.metadata = this.connection.getMetadata();

        // The key depends only on the connection id, so all mappers on one connection share a
        // manager. An absent entry, or one that is not a FileManagerHolder, is replaced by a fresh
        // manager.
        String key = "FileManager_" + this.connection.getConnectionId();
        ObjectStore store = this.connection.getObjectStore();
        StoredObject object = store.get(key);
        if ((object instanceof FileManagerHolder)) {
            this.fileManager = ((FileManagerHolder) object).getFileManager();
        } else {
            this.fileManager = new ExcelFileManager(this.connection, this.context);
            store.put(key, new FileManagerHolder(this.fileManager));
        }

        applySheetName(properties);

        // Criteria, order-by and limit are derived only when a statement exists. The main table's
        // schema is treated as the file name and its name as the sheet.
        if ((this.query != null) && (this.query.getStatement() != null)) {
            String criteria = this.criteriaBuilder.buildFilter(this.query.getStatement());
            TableSource table = this.query.getStatement().getMainTable();
            String fileName = table.getSchema();
            String sheetName = table.getName();

            // If range resolution or criteria building throws, no "criteria" option is set, but
            // order-by and limit below are still applied.
            try {
                RowFilter rf = new RowFilter(
                        SheetResolver.resolveRange(this.connection, fileName, sheetName, criteria));
                criteria = this.criteriaBuilder.buildCriteria(this.query.getStatement(), rf, true);
                if (!StringUtil.isEmpty(criteria)) {
                    properties.set("criteria", criteria);
                }
            } catch (Exception localException) {
            }
            // The criteria variable is reused here, so each option keeps only its own non-empty
            // result.
            criteria = this.criteriaBuilder.buildOrderBy(this.query.getStatement(), true);
            if (!StringUtil.isEmpty(criteria)) {
                properties.set("OrderBy", criteria);
            }

            criteria = this.criteriaBuilder.buildLimit(this.query.getStatement());
            if (!StringUtil.isEmpty(criteria))
                properties.set("limit", criteria);
        }
    }

    /**
     * Copies or normalises connection settings into a fresh property set. Some keys get fixed
     * defaults when unset: CloseFile "false" (BufferChanges defaults to true), includecustomnames
     * "true", Recalculate "true" and IgnoreCalcError "false". Keys such as AllowFormula or
     * NullValues are set only when present.
     */
    public static ConnectionProperties2 buildProperties(ExcelConnection connection)
            throws ExcelException {
        ConnectionProperties2 properties = PropertiesFactory.create();

        String buffer = connection.getProperty("BufferChanges");
        if (StringUtil.toBoolean(buffer, true))
            properties.set("CloseFile", "false");
        else {
            properties.set("CloseFile", "true");
        }

        String af = connection.getProperty("AllowFormula");
        if (!StringUtil.isEmpty(af)) {
            properties.set("AllowFormula", af);
        }

        String val = connection.getProperty("HasCrossSheetReferences");
        if (!StringUtil.isEmpty(val)) {
            properties.set("HasCrossSheetReferences", val);
        }

        val = connection.getProperty("emptyvaluemode");
        if (!StringUtil.isEmpty(val)) {
            properties.set("emptyvaluemode", val);
        }

        val = connection.getProperty("nullvaluemode");
        if (!StringUtil.isEmpty(val)) {
            properties.set("nullvaluemode", val);
        }

        val = connection.getProperty("ShowEmptyRows");
        if (StringUtil.toBoolean(val, false)) {
            properties.set("ShowEmptyRows", "true");
        }

        val = connection.getProperty("includecustomnames");
        if (StringUtil.toBoolean(val, true))
            properties.set("includecustomnames", "true");
        else {
            properties.set("includecustomnames", "false");
        }

        val = connection.getProperty("NullValues");
        if (!StringUtil.isEmpty(val)) {
            properties.set("NullValues", val);
        }

        val = connection.getProperty("UseSimpleNames");
        if (StringUtil.toBoolean(val, false)) {
            properties.set("UseSimpleNames", "true");
        }

        val = connection.getProperty("supportenhancedsql");
        if (!StringUtil.isEmpty(val)) {
            properties.set("supportenhancedsql", val);
        }

        val = connection.getProperty("TypeDetectionScheme");
        // RowScanDepth is first derived from the scheme, matched case-insensitively. An empty
        // scheme or "none" gives "0". "rowscan" and "columnstyle" give the RowScanDepth setting as
        // an int, defaulting to 0. "columnformat" gives "-1", and any other value throws. For
        // example, scheme "ColumnFormat" yields "-1".
        int depth = StringUtil.toInt(connection.getProperty("RowScanDepth"), 0);
        if ((StringUtil.isEmpty(val)) || (val.equalsIgnoreCase("none"))) {
            properties.set("RowScanDepth", "0");
        } else {
            switch (val.toLowerCase()) {
                case "rowscan":
                case "columnstyle":
                    properties.set("RowScanDepth", StringUtil.valueOf(depth));
                    break;
                case "columnformat":
                    properties.set("RowScanDepth", "-1");
                    break;
                default:
                    throw ExcelMessages.error("Unknown TypeDetectionScheme [{0}]", new Object[]{val});
            }

        }

        val = connection.getProperty("EmptyTextMode");
        if (!StringUtil.isEmpty(val)) {
            properties.set("EmptyTextMode", val);
        }

        val = connection.getProperty("Recalculate");
        if (!StringUtil.isEmpty(val))
            properties.set("Recalculate", val);
        else {
            properties.set("Recalculate", "true");
        }

        val = connection.getProperty("IgnoreCalcError");
        if (!StringUtil.isEmpty(val))
            properties.set("IgnoreCalcError", val);
        else {
            properties.set("IgnoreCalcError", "false");
        }

        val = connection.getProperty("FormulaExtension");
        if (!StringUtil.isEmpty(val)) {
            properties.set("FormulaExtension", val);
        }

        // The raw scheme is copied only after the check above has accepted it, so an unknown value
        // never reaches this line.
        val = connection.getProperty("TypeDetectionScheme");
        if (!StringUtil.isEmpty(val)) {
            properties.set("TypeDetectionScheme", val);
        }

        // A RowScanDepth that is set replaces the depth worked out above.
        val = connection.getProperty("RowScanDepth");
        if (!StringUtil.isEmpty(val)) {
            properties.set("RowScanDepth", val);
        }

        // Header defaults to "false" and Orientation to "vertical". Both are comma lists of
        // range=value pairs, where a bare value acts as the default for every range.
        val = connection.getProperty("Header");
        if (StringUtil.isEmpty(val)) {
            val = "false";
        }
        String orientationInfo = connection.getProperty("Orientation");
        if (StringUtil.isEmpty(orientationInfo)) {
            orientationInfo = "vertical";
        }

        Hashtable headerInfos = parseHeaderMap(val);
        Enumeration e = headerInfos.keys();

        Hashtable orientationInfos = parseHeaderMap(orientationInfo);
        Enumeration es = orientationInfos.keys();

        // The ranges are the union of the normalised keys from both maps without repeats; the
        // bare-default key is included as well, so it gets its own entry.
        List allRanges = new ArrayList();
        while (e.hasMoreElements()) {
            String range = (String) e.nextElement();
            allRanges.add(StringUtil.normalizeKey(range));
        }

        while (es.hasMoreElements()) {
            String range = (String) es.nextElement();

            if (!allRanges.contains(StringUtil.normalizeKey(range))) {
                allRanges.add(StringUtil.normalizeKey(range));
            }
        }
        // Produces "range=Location&" for each range, with a trailing ampersand. For example,
        // Header "true" with default Orientation yields a single entry for the default key with
        // value Top.
        Object sb = new StringBuilder();
        for (Iterator i = allRanges.iterator(); i.hasNext(); ) {
            String range = (String) i.next();

            String hLocation = resolveHeaderPosition(range, headerInfos, orientationInfos);

            ((StringBuilder) sb).append(StringUtil.escape(range)).append("=");
            ((StringBuilder) sb).append(hLocation);
            ((StringBuilder) sb).append("&");
        }

        properties.set("headerlocation", ((StringBuilder) sb).toString());

        return properties;
    }

    /**
     * Returns null when the query, its statement or its main table is missing.
     */
    protected String getSheetName(SelectQuery query) {
        String sheetName = null;

        if ((query != null) && (query.getStatement() != null) && (query.getStatement().getMainTable() != null)) {
            sheetName = query.getStatement().getMainTable().getName();
        }

        return sheetName;
    }

    /**
     * Schema and table each come from one of two context keys through StringUtil.ifEmpty. No
     * "sheet" option is set when the table name is empty.
     */
    private void applySheetName(ConnectionProperties2 properties)
            throws ExcelException {
        String schema = StringUtil.ifEmpty(this.context.getString("schema"), this.context.getString("schemaName"));

        String tableName = StringUtil.ifEmpty(this.context.getString("Table"), this.context.getString("TableName"));
        if (!StringUtil.isEmpty(tableName)) {
            TableDefinition fileEntry = this.fileManager.findTableDefinition(schema, tableName);

            // A table known to the file manager maps to its stored range. Otherwise the parsed
            // name part is swapped for the sheet resolved from the connection, leaving the rest of
            // tableName intact. If resolution throws, the name is used unchanged.
            if (fileEntry != null) {
                tableName = fileEntry.range;
            } else {
                SheetNameInfo info = SheetNameInfo.parse(tableName);

                String name = (info != null) ? info.name : tableName;
                try {
                    ConnectionProperties2 props = SheetResolver.getSheetProperties(this.connection, name, true);

                    String sheet = props.get("sheet");

                    tableName = StringUtil.replace(tableName, name, sheet);
                } catch (Exception localException) {
                }
            }
            properties.set("sheet", tableName);
        }
    }

    /**
     * Each lookup tries the range itself, then the bare default entry, then "". A header flag that
     * reads true gives Left when the orientation is non-empty and not "vertical", else Top. A
     * false flag gives NoneVertical or None under the same test. For example, header "true" with
     * orientation "horizontal" gives Left.
     */
    private static String resolveHeaderPosition(String range, Hashtable<String, String> headerInfos, Hashtable<String, String> orientationInfos) throws ExcelException {
        String hLocation = null;
        String header = null;
        if (headerInfos.containsKey(range)) {
            header = headerInfos.get(range);
        } else {
            header = headerInfos.containsKey("default_property_key_name") ? headerInfos.get("default_property_key_name") : "";
        }

        String orientation = null;
        if (orientationInfos.containsKey(range)) {
            orientation = orientationInfos.get(range);
        } else {
            orientation = orientationInfos.containsKey("default_property_key_name") ? orientationInfos.get("default_property_key_name") : "";
        }

        if (StringUtil.toBoolean(header, true)) {
            if (!StringUtil.isEmpty(orientation) && !StringUtil.equalsIgnoreCase(orientation, "vertical")) {
                hLocation = "Left";
            } else {
                hLocation = "Top";
            }
        } else if (!StringUtil.isEmpty(orientation) && !StringUtil.equalsIgnoreCase(orientation, "vertical")) {
            hLocation = "NoneVertical";
        } else {
            hLocation = "None";
        }

        return hLocation;
    }

    /**
     * Splits on commas, then each item on '='. One part becomes the default entry, two parts
     * become a normalised key, and any other count is dropped; a later duplicate overwrites an
     * earlier one. For example, "Sheet1=true,false" maps the normalised Sheet1 to true and the
     * default to false.
     */
    private static Hashtable<String, String> parseHeaderMap(String headerStr) {
        Hashtable itemList = new Hashtable();

        if (StringUtil.isEmpty(headerStr)) {
            return itemList;
        }

        String[] headerItems = StringUtil.split(headerStr, true, ',', true, true);

        if (headerItems == null) {
            return itemList;
        }
        for (int i = 0; i < headerItems.length; i++) {
            String[] item = StringUtil.split(headerItems[i], true, '=', true, true);

            if (item != null) {
                if (item.length == 1) {
                    itemList.put("default_property_key_name", item[0]);

                } else if (item.length == 2) {
                    itemList.put(StringUtil.normalizeKey(item[0]), item[1]);
                }
            }
        }
        return itemList;
    }
}
