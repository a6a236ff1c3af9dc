/*
 * Procedure that creates an Excel workbook file, or a sheet when the parsed query holds a CREATE
 * TABLE statement. execute first rejects aggregate and remote sources, then takes one of two
 * paths; each finds or registers an ExcelFile in fileManager, stores it in the context as
 * "ExcelFile" and runs an ExcelColumnFormatter with properties naming the file and sheet. When
 * AutoReopenFile is true, its default, the file is dropped from fileManager afterwards.
 */
package DranoVio;

/**
 * Implements the ExcelCreateCommand Procedure
 */
public class ExcelCreateCommand extends ExcelFileMapper implements Procedure {
    /**
     * Returns the command name
     */
    @Override
    public String getName() {
        return "";
    }

    @Override
    public void execute(RequestContext context) throws ExcelException {
        // Called before fileManager and query are read below.
        initialize(context);

        if (fileManager.isAggregate()) {
            throw ExcelMessages.error("The operations CREATE, DROP, INSERT, UPDATE, DELETE, Freeze are not permitted when AggregateFiles is set to true.");
        }

        if (fileManager.isRemote()) {
            throw ExcelMessages.error("The [{0}] operation is not supported for cloud sources.",
                    new Object[]{"Create Sheet"});
        }

        // Store ExcelFileManager for later
        context.setObject("ExcelFileManager", fileManager);

        // Were we passed a table name... if so create a sheet
        if (query == null || query.getCreateTable() == null) {
            // No table was given.. just create the file
            createFile(context);
        } else {
            // Sheet path: takes the sheet name and column types from the CREATE TABLE statement.
            createSheet(properties, query.getCreateTable());
        }
    }

    /**
     * Creates a new empty Excel file
     */
    private void createFile(RequestContext context) throws ExcelException {
        String tablename = context.getString("file");
        ExcelFile file;

        // Find the file
        try {
            // An ExcelFile already registered under this name is reused; otherwise one is made
            // with the name as both location arguments and registered.
            file = fileManager.findFile(tablename);

            if (file == null) {
                file = new ExcelFile(StringUtil.getFileName(tablename), tablename, tablename, FileType.DEFAULT);
                fileManager.addFile(file);
            }
        } catch (Exception e) {
            throw ExceptionFactory.wrap(e);
        }

        context.setObject("ExcelFile", file);
        // The formatter gets the request's own properties here, unlike createSheet, which builds a
        // fresh set.
        context.invoke(new ExcelColumnFormatter(), context.getProperties());
        // the workbook and sheet made are the procedure's output row
        context.setProperty("file", file.getName());
        context.setProperty("sheet", context.getString("sheet"));
        // Emits the file and sheet just set as the procedure's single output row.
        context.addRow();

        // Defaults to true when the property is absent.
        if (connection.getBoolean("AutoReopenFile", true)) {
            fileManager.removeFile(file);
        }
    }

    /**
     * Creates a new sheet
     */
    private void createSheet(ConnectionProperties2 properties, CreateTableStatement table) throws ExcelException {
        ConnectionProperties2 newProperties = PropertiesFactory.create();
        String createName = table.getTableName();

        ExcelFile file;

        // Invalid sheet names are rejected before any file is looked up.
        if (StringUtil.isInvalidName(createName))
            throw ExcelMessages.error("Sheet is invalid: {0}", new Object[]{
                    createName});

        TableSource template = table.getTable();

        // An existing sheet ends the call silently under IF NOT EXISTS, without touching files or
        // running the formatter; otherwise it is an error.
        if (ExcelFileMapper.sheetExists(connection, template)) {
            if (table.isIfNotExists()) {
                // Nothing to do...
                return;
            }

            if (!table.isIfNotExists()) {
                throw ExcelMessages.error("The \"{0}\" sheet already exists.",
                        new Object[]{createName});
            }
        }

        // Find the file
        try {
            String tablename = template.getFileName();
            file = fileManager.findFile(tablename);

            if (file == null) {
                // Create the ExcelFile and add it to the ExcelFileManager
                String uri = fileManager.getUri();
                // A directory URI holds the new file directly; any other URI puts it beside that
                // path, inside its parent.
                if (StringUtil.isDirectory(uri))
                    uri = StringUtil.combinePath(uri, tablename);
                else
                    uri = StringUtil.combinePath(StringUtil.getParent(uri), tablename);

                file = new ExcelFile(tablename, uri, uri, FileType.DEFAULT);
                fileManager.addFile(file);
            }
        } catch (Exception e) {
            throw ExceptionFactory.wrap(e);
        }

        context.setObject("ExcelFile", file);
        newProperties.set("file", file.getName());
        newProperties.set("sheet", createName);

        StringBuilder columnNames = new StringBuilder(),
                formats = new StringBuilder();
        // Builds two comma-separated lists in column order, a comma before every entry but the
        // first; columns id INTEGER, born DATE, note VARCHAR give "id,born,note" and
        // "#.######,m/d/yyyy h:mm,@".
        for (ColumnDefinition col : table.getColumns()) {
            if (columnNames.length() != 0) {
                columnNames.append(",");
                formats.append(",");
            }

            columnNames.append(col.name);
            formats.append(parseHeaderMap(col.dataType));
        }

        newProperties.set("columnnames", columnNames.toString());
        newProperties.set("columnformats", formats.toString());

        // No output row is added on this path, unlike createFile.
        context.invoke(new ExcelColumnFormatter(), newProperties);

        if (connection.getBoolean("AutoReopenFile", true)) {
            fileManager.removeFile(file);
        }
    }

    /**
     * Maps a column type to the Excel number format used for its cells.
     *
     * @param type The type
     * @return The number format
     */
    private String parseHeaderMap(String type) {
        // Numeric types map to a decimal number format, date and time types to a date-time format,
        // and any other type to the Excel text format "@".
        if (StringUtil.matchesType(type, "INTEGER")
                || StringUtil.matchesType(type, "SMALLINT")
                || StringUtil.matchesType(type, "BIGINT")
                || StringUtil.matchesType(type, "BIT")
                || StringUtil.matchesType(type, "DECIMAL")
                || StringUtil.matchesType(type, "DOUBLE")
                || StringUtil.matchesType(type, "FLOAT")) {
            return "#.######";
        } else if (StringUtil.matchesType(type, "TIMESTAMP")
                || StringUtil.matchesType(type, "DATE")
                || StringUtil.matchesType(type, "TIME")) {
            return "m/d/yyyy h:mm";
        } else {
            return "@";
        }
    }
}
