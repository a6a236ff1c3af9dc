package DranoVio;

import java.util.ArrayList;

/**
 * The ops on one sheet or range of a workbook (the Table input, in the workbook the schema input
 * names): exceladoListColumns lists its columns through ExcelDataSource; exceladoSelect reads the
 * query's columns of its rows through ExcelSheetReader and names them by their column names.
 */
public class SheetOperation extends ExcelFileMapper implements Procedure {
  private final boolean select;

  public SheetOperation(boolean select) {
    this.select = select;
  }

  @Override
  public String getName() {
    return select ? "exceladoSelect" : "exceladoListColumns";
  }

  @Override
  public void execute(RequestContext context) throws ExcelException {
    initialize(context);
    // Table wins over TableName. The name checked is the one that was actually supplied.
    String table = StringUtil.ifEmpty(context.getString("Table"), context.getString("TableName"));
    ParamChecker.requireParameter(StringUtil.isEmpty(context.getString("Table")) ? "TableName" : "Table", context);
    String schema = StringUtil.ifEmpty(context.getString("schema"), context.getString("schemaName"));
    TableDefinition definition = fileManager.findTableDefinition(schema, table);
    // A table definition that names a file overrides the schema.
    if (definition != null && !StringUtil.isEmpty(definition.fileName)) {
      schema = definition.fileName;
    }
    ExcelFile file = findFile(context, schema, table);
    context.setObject("ExcelFileManager", fileManager);
    context.setObject("ExcelFile", file);

    // the columns are listed again once the workbook has changed
    String key = (file == null ? "" : file.getPath() + "|" + new java.io.File(file.getPath()).lastModified())
        + "|" + properties.get("sheet");
    ConnectionProperties2 columns = metadata.getColumns(key);
    if (columns == null) {
      columns = run(context, new ExcelDataSource());
      metadata.putColumns(key, columns);
    }
    if (!select) {
      for (ConnectionProperties2 column : columns.getRows()) {
        for (String field : column.getNames()) {
          context.setProperty(field, column.get(field));
        }
        context.setProperty("TableName", table);
        context.setProperty("SchemaName", file.getName());
        context.addRow();
      }
      return;
    }

    ArrayList<ConnectionProperties2> chosen = chooseColumns(columns);
    StringBuilder internal = new StringBuilder();
    StringBuilder types = new StringBuilder();
    for (ConnectionProperties2 column : chosen) {
      // RowId is not a sheet column, so it stays out of internalcolumns and columntypes. It is
      // still labelled and returned.
      if (!"RowId".equals(column.get("InternalColumnName"))) {
        internal.append(internal.length() > 0 ? ";" : "").append(column.get("InternalColumnName"));
        types.append(types.length() > 0 ? ";" : "").append(column.get("DataTypeName"));
      }
      context.getProperties().set(column.get("Label"), column.get("DataTypeName"));
    }
    properties.set("internalcolumns", internal.toString());
    properties.set("columntypes", types.toString());
    // with AggregateFiles the sheet of every workbook in turn, its RowIds going on from the last's
    context.setObject("AggregateFilesToken", null);
    for (ExcelFile each : fileManager.isAggregate() ? fileManager.getFiles() : java.util.List.of(file)) {
      context.setObject("ExcelFile", each);
      for (ConnectionProperties2 row : run(context, new ExcelSheetReader()).getRows()) {
        for (ConnectionProperties2 column : chosen) {
          String name = column.get("InternalColumnName");
          // The reader returns the row id under "rowid".
          context.setProperty(column.get("Label"), row.get("RowId".equals(name) ? "rowid" : name));
        }
        context.addRow();
      }
    }
  }

  /**
   * The file named by the schema; else the one holding the table; else the first one. With
   * AggregateFiles the metadata file.
   */
  protected ExcelFile findFile(RequestContext context, String schema, String table) throws ExcelException {
    // With AggregateFiles, the schema is not used to pick the file.
    ExcelFile file = fileManager.isAggregate() ? fileManager.listFiles(null).get(0) : fileManager.findFile(schema);
    if (file == null && StringUtil.isEmpty(schema)) {
      // The lookup by table runs only when no schema was given. The first matching workbook wins.
      for (ConnectionProperties2 row : TableLister.listTables(context, null)) {
        if (file == null && StringUtil.equalsIgnoreCase(table, row.get("TableName"))) {
          file = fileManager.findFile(row.get("SchemaName"));
        }
      }
      if (file == null && !fileManager.getFiles().isEmpty()) {
        file = fileManager.getFiles().get(0);
      }
    }
    return file;
  }

  /** Runs a procedure with the mapper's properties and returns the rows it produced. */
  private ConnectionProperties2 run(RequestContext context, Procedure procedure) throws ExcelException {
    // The procedure writes its rows into a fresh container. The caller's properties are put back
    // even when it throws.
    ConnectionProperties2 output = context.getProperties();
    ConnectionProperties2 rows = new ConnectionProperties2();
    context.setProperties(rows);
    try {
      context.invoke(procedure, properties);
    } finally {
      context.setProperties(output);
    }
    return rows;
  }

  /** The columns the query selects (all for *), each with the label it is returned under. */
  private ArrayList<ConnectionProperties2> chooseColumns(ConnectionProperties2 columns) throws ExcelException {
    ArrayList<ConnectionProperties2> chosen = new ArrayList<ConnectionProperties2>();
    SelectStatement statement = query == null ? null : query.getStatement();
    if (statement == null || statement.isSelectAll()) {
      for (ConnectionProperties2 column : columns.getRows()) {
        // Each column is copied, so setting Label leaves the cached column list unchanged.
        ConnectionProperties2 copy = PropertiesFactory.create(column);
        copy.set("Label", column.get("ColumnName"));
        chosen.add(copy);
      }
      return chosen;
    }
    for (DatabaseObject item : statement.getColumns()) {
      ConnectionProperties2 found = null;
      for (ConnectionProperties2 column : columns.getRows()) {
        // Names match without regard to case, and the first match wins.
        if (found == null && StringUtil.equalsIgnoreCase(item.getName(), column.get("ColumnName"))) {
          found = PropertiesFactory.create(column);
        }
      }
      if (found == null) {
        throw ExcelMessages.error("The column [{0}] does not exist in the table.", item.getName());
      }
      // The alias becomes the label when there is one, else the column name.
      found.set("Label", StringUtil.ifEmpty(item.getAlias(), found.get("ColumnName")));
      chosen.add(found);
    }
    return chosen;
  }
}
