package DranoVio;

import java.util.ArrayList;
import java.util.List;

/**
 * The op exceladoListTables: one row per table of the connection's workbooks (every sheet, every
 * defined name) and per DefineTables entry, with Id, SchemaName (the workbook), CatalogName, Type
 * and TableName; limited to one workbook by the SchemaName input and to one name by TableName.
 */
public class TableLister extends ExcelFileMapper implements Procedure {
  @Override
  public String getName() {
    return "exceladoListTables";
  }

  @Override
  public void execute(RequestContext context) throws ExcelException {
    String name = context.getString("TableName");
    for (ConnectionProperties2 row : listTables(context, context.getString("SchemaName"))) {
      // An empty TableName lists every row; otherwise names match ignoring case.
      if (StringUtil.isEmpty(name) || StringUtil.equalsIgnoreCase(name, row.get("TableName"))) {
        for (String field : row.getNames()) {
          context.setProperty(field, row.get(field));
        }
        // One output row is added after all five fields are set.
        context.addRow();
      }
    }
  }

  public static List<ConnectionProperties2> listTables(RequestContext context, String schema) throws ExcelException {
    TableLister lister = new TableLister();
    lister.initialize(context);
    List<ConnectionProperties2> rows = new ArrayList<ConnectionProperties2>();
    try {
      for (ExcelFile file : lister.fileManager.listFiles(schema)) {
        ExcelTable table = lister.fileManager.getTable(file);
        for (SheetInfo sheet : table.getSheetInfos()) {
          // Ids come from the running row count, so they do not restart per workbook: after 3
          // sheets in the first file, the next file starts at Id 4.
          rows.add(row(rows.size(), file.getName(), sheet.name));
        }
        // IncludeCustomNames=false leaves the defined names out, as the sheet reads do
        for (String definedName : StringUtil.toBoolean(lister.properties.get("includecustomnames"), true)
            ? table.getDefinedNames().keySet() : new ArrayList<String>()) {
          rows.add(row(rows.size(), file.getName(), definedName));
        }
        // DefineTables entries follow sheets and names with no duplicate check, so a name can be
        // listed twice.
        for (TableDefinition definition : lister.fileManager.findTableDefinitions(file.getName())) {
          rows.add(row(rows.size(), file.getName(), definition.tableName));
        }
      }
    } catch (Exception e) {
      // Any failure, checked or not, leaves as an ExcelException.
      throw ExceptionFactory.wrap(e);
    }
    return rows;
  }

  private static ConnectionProperties2 row(int id, String schema, String table) {
    ConnectionProperties2 row = new ConnectionProperties2();
    // Ids are 1-based.
    row.set("Id", String.valueOf(id + 1));
    row.set("SchemaName", schema);
    row.set("CatalogName", "Excel");
    row.set("Type", "TABLE");
    row.set("TableName", table);
    return row;
  }
}
