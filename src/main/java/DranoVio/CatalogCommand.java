/*
 * Runs one catalog operation, chosen by the op name given at construction, against the request
 * context; each result row is built by setting properties and then calling addRow. Every op other
 * than coreInstallLicense first initializes the file mapper, and any failure inside the switch is
 * rewrapped by ExceptionFactory. Names the switch does not know go to callOperation, which reads
 * the operationName property to list procedures, list their parameters or run one.
 */
package DranoVio;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The small catalog ops: exceladoTestConnection, exceladoCloseConnection, exceladoListSchemas (one
 * row per workbook), coreListIndexes (the RowId key of each table), coreClearMetadataCache,
 * coreCreateSchema (a schema file of a table's columns), utiladoFileBasedOperationCaller
 * (ListProcedures, ListProcedureParams and CallProcedure from the procedure scripts' info) and
 * coreInstallLicense, which installs no licence and always refuses.
 */
public class CatalogCommand extends ExcelFileMapper implements Procedure {
  private final String op;

  public CatalogCommand(String op) {
    this.op = op;
  }

  @Override
  public String getName() {
    return op;
  }

  @Override
  public void execute(RequestContext context) throws ExcelException {
    // Checked before initialize, so this op fails without touching the file manager.
    if (op.equals("coreInstallLicense")) {
      throw ExcelMessages.error("Installing a license is not supported by this driver.");
    }
    initialize(context);
    try {
      switch (op) {
        case "exceladoTestConnection":
          // Listing the files is the connection check: any exception it raises ends the op before
          // the Connected row is added.
          fileManager.listFiles(null);
          row(context, "Connected", "true");
          break;
        case "exceladoCloseConnection":
          fileManager.close();
          break;
        case "exceladoListSchemas":
          for (ExcelFile file : fileManager.listFiles(null)) {
            row(context, "SchemaName", file.getName());
          }
          break;
        case "coreListIndexes":
          for (ConnectionProperties2 table : TableLister.listTables(context, context.getString("SchemaName"))) {
            String name = table.get("TableName");
            // An empty TableName lists every table; otherwise the name must match ignoring case.
            // Each matching table reports its RowId column as a unique primary key named
            // PK_<table>_RowId.
            if (StringUtil.isEmpty(context.getString("TableName")) || name.equalsIgnoreCase(context.getString("TableName"))) {
              context.setProperty("IndexName", "PK_" + name + "_RowId");
              context.setProperty("ColumnName", "RowId");
              context.setProperty("CatalogName", table.get("CatalogName"));
              context.setProperty("SchemaName", table.get("SchemaName"));
              context.setProperty("TableName", name);
              context.setProperty("IsUnique", "true");
              context.setProperty("IsPrimary", "true");
              context.setProperty("Type", "PRIMARY");
              row(context, "SortOrder", "A");
            }
          }
          break;
        case "coreClearMetadataCache":
          metadata.clear();
          row(context, "Result", "Success");
          break;
        case "coreCreateSchema":
          createSchema(context);
          break;
        default:
          callOperation(context, context.getString("operationName"));
      }
    } catch (Exception e) {
      throw ExceptionFactory.wrap(e);
    }
  }

  private static void row(RequestContext context, String name, String value) {
    context.setProperty(name, value);
    context.addRow();
  }

  /**
   * & is replaced first so the entities added by the later replacements are not escaped again;
   * a<b&c becomes a&lt;b&amp;c.
   */
  private static String xmlAttr(String s) {
    if (s == null) {
      return s;
    }
    return s.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&apos;")
        .replace("<", "&lt;").replace(">", "&gt;");
  }

  /** Writes the table's columns as a schema script to FileName (or URI/TableName.rsd), else gives it as FileData. */
  private void createSchema(RequestContext context) throws Exception {
    ParamChecker.requireParameter("TableName", context);
    String table = context.getString("TableName");
    ConnectionProperties2 params = PropertiesFactory.create();
    params.set("Table", table);
    ConnectionProperties2 output = context.getProperties();
    ConnectionProperties2 columns = PropertiesFactory.create();
    // SheetOperation writes its column rows into the context's properties, so a fresh set is
    // swapped in to collect them. The caller's set is put back in finally, even if the operation
    // fails.
    context.setProperties(columns);
    try {
      context.invoke(new SheetOperation(false), params);
    } finally {
      context.setProperties(output);
    }
    // the schema file is a script in the namespace of the built-in ones
    String namespace = ScriptRunner.parse(ExcelSchemaRegistry.forExcel().getScript("SYS_DATA.RSD"))
        .children.get(0).attrs.get("xmlns:rsb");
    StringBuilder sb = new StringBuilder("<rsb:script xmlns:rsb=\"").append(namespace).append("\">\n")
        .append("  <rsb:info title=\"").append(xmlAttr(table)).append("\">\n");
    for (ConnectionProperties2 column : columns.getRows()) {
      sb.append("    <attr name=\"").append(xmlAttr(column.get("ColumnName"))).append("\" xs:type=\"")
          .append(column.get("DataTypeName")).append("\" key=\"").append(column.get("IsKey"))
          .append("\" readonly=\"").append(column.get("IsReadOnly")).append("\" />\n");
    }
    sb.append("  </rsb:info>\n  <rsb:script method=\"GET\"><rsb:push op=\"exceladoSelect\" /></rsb:script>\n</rsb:script>\n");
    String path = context.getString("FileName");
    // The target path is FileName, else URI combined with <table>.rsd; with neither, no file is
    // written and the script is returned in the FileData property.
    if (StringUtil.isEmpty(path) && !StringUtil.isEmpty(context.getString("URI"))) {
      path = StringUtil.combinePath(context.getString("URI"), table + ".rsd");
    }
    if (StringUtil.isEmpty(path)) {
      context.setProperty("FileData", sb.toString());
    } else {
      Files.write(Paths.get(path), sb.toString().getBytes(StandardCharsets.UTF_8));
    }
    row(context, "Result", "Success");
  }

  /**
   * ListProcedures: a row per procedure script (not hidden); ListProcedureParams: a row per input
   * and output of each; CallProcedure: runs the ProcedureName script with the request's inputs.
   */
  private void callOperation(RequestContext context, String operation) throws ExcelException {
    ExcelSchemaRegistry registry = ExcelSchemaRegistry.forExcel();
    // Both spellings of the procedure name property are accepted, and the capitalized one is tried
    // first.
    String wanted = StringUtil.ifEmpty(context.getString("ProcedureName"), context.getString("procedureName"));
    if ("CallProcedure".equalsIgnoreCase(operation)) {
      ParamChecker.requireParameter("ProcedureName", context);
      // A procedure is the registry script named <ProcedureName>.RSB, and its result rows are
      // copied into the caller's properties.
      String script = registry.getScript(wanted + ".RSB");
      if (script == null) {
        throw ExcelMessages.error("The procedure [{0}] does not exist.", wanted);
      }
      for (ConnectionProperties2 row : new ScriptRunner(context, "GET").run(script).getRows()) {
        context.getProperties().addRow(row);
      }
      return;
    }
    String[] names = registry.getScriptNames();
    // Sorted so procedures and their parameters come out in script-name order.
    Arrays.sort(names);
    for (String name : names) {
      if (!name.endsWith(".RSB")) {
        continue;
      }
      for (ScriptRunner.Node info : ScriptRunner.parse(registry.getScript(name)).children.get(0).children) {
        String title = info.attrs.get("title");
        // Only info nodes count. Hidden ones are skipped, and so are those whose title differs
        // from the requested name in more than case.
        if (!info.name.equals("info") || StringUtil.toBoolean(info.attrs.get("other:ishidden"), false)
            || !(StringUtil.isEmpty(wanted) || wanted.equalsIgnoreCase(title))) {
          continue;
        }
        // Any operation other than ListProcedureParams, ListProcedures included, gives one row per
        // procedure with its description.
        if (!"ListProcedureParams".equalsIgnoreCase(operation)) {
          context.setProperty("CatalogName", "Excel");
          context.setProperty("SchemaName", "Excel");
          context.setProperty("ProcedureName", title);
          row(context, "Description", info.attrs.get("description"));
          continue;
        }
        for (ScriptRunner.Node param : info.children) {
          context.setProperty("ProcedureName", title);
          context.setProperty("ColumnName", param.attrs.get("name"));
          // Direction is 1 for input nodes and 4 for any other child.
          context.setProperty("Direction", param.name.equals("input") ? "1" : "4");
          context.setProperty("DataTypeName", "string");
          context.setProperty("IsRequired", String.valueOf(StringUtil.toBoolean(param.attrs.get("required"), false)));
          row(context, "Description", StringUtil.ifEmpty(param.attrs.get("description"), param.attrs.get("desc")));
        }
      }
    }
  }
}
