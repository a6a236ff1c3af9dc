package DranoVio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Runs the statements that change workbooks, each through the built-in script of its target:
 * CREATE TABLE (SYS_TABLES.RSD POST), DROP TABLE (its DELETE), INSERT (SYS_DATA.RSD POST per row),
 * UPDATE (MERGE per row the WHERE matches), DELETE (DELETE per matching row, from the last up so
 * the RowIds still to delete do not move; the rows, and all values, come from the SQL engine), ALTER TABLE RENAME COLUMN (the op
 * exceladoRenameColumn), EXEC name (NAME.RSB, whose rows it returns), and GRANT/REVOKE (the UserStore).
 */
class StatementWriter {
  private final ExcelConnection connection;

  private final SelectQuery query;

  private final ParameterList parameters;

  private final StatementExecutor executor = new StatementExecutor();

  /**
   * Stays -1 for EXEC; every other statement counts from 0.
   */
  private int updateCount = -1;

  StatementWriter(ExcelConnection connection, SelectQuery query, ParameterList parameters) {
    this.connection = connection;
    this.query = query;
    this.parameters = parameters;
  }

  int getUpdateCount() {
    return updateCount;
  }

  /** Runs the statement; the rows of an EXEC, else null. */
  ConnectionProperties2 run() throws ExcelException {
    ConnectionProperties2 result;
    try {
      result = execute();
    } catch (ExcelException | RuntimeException e) {
      // The books are dropped unsaved before the error goes on; if releasing fails too, that error
      // replaces the first one.
      releaseBooks(false);
      throw e;
    }
    releaseBooks(true);
    return result;
  }

  /**
   * With AutoReopenFile, the books the statement loaded are released once it ends: written when it
   * succeeded (once, however many rows it changed), else dropped without saving, so that neither
   * its part-done changes nor a book read before another connection wrote the file are saved by a
   * later one, and a workbook it did not create is no longer listed.
   */
  private void releaseBooks(boolean save) throws ExcelException {
    // The file manager is found by the connection's id; without a holder of that kind, nothing is
    // released.
    StoredObject holder = connection.getObjectStore().get("FileManager_" + connection.getConnectionId());
    // AutoReopenFile is on unless the connection turns it off.
    if (holder instanceof FileManagerHolder && connection.getBoolean("AutoReopenFile", true)) {
      ExcelFileManager manager = ((FileManagerHolder) holder).getFileManager();
      for (ExcelFile file : manager.getFiles()) {
        if (file.getSheetAccessor() != null) {
          if (!save) {
            file.getSheetAccessor().setFlushOnClose(false);
          }
          manager.removeFile(file);
        }
      }
      if (!save) {
        // a workbook the statement meant to create and did not write
        manager.getFiles().removeIf(file -> !manager.isRemote() && !StringUtil.fileExists(file.getPath()));
      }
    } else if (holder instanceof FileManagerHolder && connection.getBoolean("BufferChanges", true)) {
      // the books stay open, and the reads of one holding changes go through a copy of it, saved
      // again only when the book changed since
      for (ExcelFile file : ((FileManagerHolder) holder).getFileManager().getFiles()) {
        if (file.getSheetAccessor() != null && file.getSheetAccessor().isCopyStale()) {
          if (file.getCatalog() != null) {
            file.getCatalog().close();
          }
          file.setCatalog(new ExcelTable(file.getSheetAccessor().saveCopy()));
        }
      }
    }
  }

  private ConnectionProperties2 execute() throws ExcelException {
    SqlStatement statement = query.getSqlStatement();
    ExcelSchemaRegistry registry = ExcelSchemaRegistry.forExcel();
    if (statement instanceof ExecuteStatement) {
      ExecuteStatement exec = (ExecuteStatement) statement;
      // The script of procedure P is named P.RSB.
      String script = registry.getScript(exec.getProcedureName() + ".RSB");
      if (script == null) {
        throw ExcelMessages.error("The procedure [{0}] does not exist.", exec.getProcedureName());
      }
      RequestContext context = context(null);
      // All inputs are computed in one engine pass with no table, as value#1, value#2 ... in the
      // order of the inputs' values.
      ConnectionProperties2 values = evaluate(null, null, new ArrayList<Expression>(exec.getInputs().values())).get(0);
      int i = 0;
      // The n-th input name takes value#n; ++i makes the first value#1.
      for (String name : exec.getInputs().keySet()) {
        context.getInput().set(name, values.get("value#" + ++i));
      }
      return new ScriptRunner(context, "GET").run(script);
    }
    // From here the count starts at 0, so CREATE, DROP, ALTER and GRANT report 0 rows.
    updateCount = 0;
    if (statement instanceof CreateTableStatement) {
      run("SYS_TABLES.RSD", "POST", context(((CreateTableStatement) statement).getTable()));
    } else if (statement instanceof DropTableStatement) {
      DropTableStatement drop = (DropTableStatement) statement;
      // With IF EXISTS and no such sheet, the script is skipped and the statement succeeds with 0
      // rows.
      if (!drop.isIfExists() || ExcelFileMapper.sheetExists(connection, drop.getTable())) {
        run("SYS_TABLES.RSD", "DELETE", context(drop.getTable()));
      }
    } else if (statement instanceof AlterTableStatement
        && ((AlterTableStatement) statement).getAction() instanceof RenameColumnAction) {
      RenameColumnAction rename = (RenameColumnAction) ((AlterTableStatement) statement).getAction();
      RequestContext context = context(((AlterTableStatement) statement).getTable());
      context.getInput().set("column", rename.getOldColumn().getName());
      context.getInput().set("newname", rename.getNewColumn().getName());
      context.invoke(new SheetWriteCommand("exceladoRenameColumn"), PropertiesFactory.create());
    } else if (statement instanceof InsertStatement) {
      InsertStatement insert = (InsertStatement) statement;
      List<String> columns = insert.getColumns();
      // Without a column list, the table's columns are used in the order the table read gives
      // them, RowId left out.
      if (columns.isEmpty()) {
        columns = columnNames(insert.getTable());
      }
      for (ColumnList<Expression> row : insert.getRows()) {
        // Each row is computed with no table, so its RowId is null and the script writes it as a
        // new row.
        run("SYS_DATA.RSD", "POST", context(insert.getTable(),
            columns.subList(0, Math.min(columns.size(), row.size())), evaluate(null, null, row).get(0)));
        updateCount++;
      }
    } else if (statement instanceof UpdateStatement) {
      UpdateStatement update = (UpdateStatement) statement;
      // SET values are computed from each matched row's own values, so SET a = a + 1 reads the old
      // a.
      for (ConnectionProperties2 row : evaluate(update.getTable(), update.getWhere(), update.getValues())) {
        run("SYS_DATA.RSD", "MERGE", context(update.getTable(), update.getColumns(), row));
        updateCount++;
      }
    } else if (statement instanceof DeleteStatement) {
      DeleteStatement delete = (DeleteStatement) statement;
      // Only the RowIds are needed, so no values are computed.
      List<ConnectionProperties2> rows = evaluate(delete.getTable(), delete.getWhere(), new ArrayList<Expression>());
      Collections.reverse(rows);
      for (ConnectionProperties2 row : rows) {
        run("SYS_DATA.RSD", "DELETE", context(delete.getTable(), new ArrayList<String>(), row));
        updateCount++;
      }
    } else if (statement instanceof GrantStatement) {
      UserStore.forConnection(connection).apply((GrantStatement) statement);
    } else {
      throw ExcelMessages.error("The statement is not supported: {0}", query.getSql());
    }
    return null;
  }

  private RequestContext context(TableSource table) {
    RequestContext context = new RequestContext();
    context.setObject("connection", connection);
    context.setObject("query", query);
    // Each script call gets its own id, even for the rows of one statement.
    context.setObject("queryid", UUID.randomUUID().toString());
    if (table != null) {
      context.getInput().set("Table", table.getName());
      context.getInput().set("schema", table.getSchema());
    }
    return context;
  }

  /**
   * The inputs of SYS_DATA.RSD for one row: its RowId, and the columns as cell#1 ... with the
   * values value#1 ... of row (a NULL, which empties its cell, still counts as a value).
   */
  private RequestContext context(TableSource table, List<String> columns, ConnectionProperties2 row) {
    RequestContext context = context(table);
    // A null RowId marks a new row; otherwise it names the row to change or delete.
    context.getInput().set("RowId", row.get("RowId"));
    context.getInput().set("RowValueAttr", "value");
    for (int i = 0; i < columns.size(); i++) {
      context.getInput().set("cell#" + (i + 1), columns.get(i));
      // cell#n takes value#n, so columns and values must be listed in the same order.
      context.getInput().set("value#" + (i + 1), row.get("value#" + (i + 1)));
    }
    return context;
  }

  private static ConnectionProperties2 run(String name, String method, RequestContext context)
      throws ExcelException {
    return new ScriptRunner(context, method).run(ExcelSchemaRegistry.forExcel().getScript(name));
  }

  /** SELECT * FROM the table, read through SYS_DATA.RSD. */
  private ConnectionProperties2 selectAll(TableSource table) throws ExcelException {
    RequestContext context = context(table);
    // Replaces the statement's query for this call only, so SYS_DATA.RSD reads the whole table
    // instead of running the statement.
    context.setObject("query", new SelectQuery(query.getSql(), AbstractQueryRewriter.selectAll(table, null)));
    return run("SYS_DATA.RSD", "GET", context);
  }

  private List<String> columnNames(TableSource table) throws ExcelException {
    List<String> names = new ArrayList<String>();
    for (String name : selectAll(table).getNames()) {
      // RowId is left out so that an INSERT without columns does not try to write it.
      if (!name.equalsIgnoreCase("RowId")) {
        names.add(name);
      }
    }
    return names;
  }

  /**
   * The RowId and the values as text, named value#1, value#2 ..., computed by the SQL engine as
   * SELECT RowId, values FROM table WHERE where computes them (with the statement's parameters):
   * for each row of the table the WHERE matches, or with table null once, for a row not yet
   * written (its RowId null).
   */
  private List<ConnectionProperties2> evaluate(TableSource table, Clause where,
      List<? extends Expression> values) throws ExcelException {
    ColumnList<DatabaseObject> items = new ColumnList<DatabaseObject>();
    items.add(new ColumnExpression("RowId", null));
    ConnectionProperties2 read = new ConnectionProperties2();
    if (table == null) {
      // With no table, the source is one row whose only column, RowId, is null, so the values are
      // computed exactly once.
      read.set("RowId", "int");
      read.addRow(new ConnectionProperties2());
      read.getRows().get(0).set("RowId", null);
    } else {
      read = selectAll(table);
    }
    for (int i = 0; i < values.size(); i++) {
      // Aliased as value#1 ... so the result names them apart, whatever the expressions are.
      items.add(new AliasExpression(values.get(i), "value#" + (i + 1)));
    }
    SelectStatement select = new SelectStatement(items, where, null, new ColumnList<Ordering>(),
        new ColumnList<Expression>(), false, table, new ColumnList<ValueExpression>(), false, null, null, false, null);
    List<ConnectionProperties2> rows = executor.execute(new SelectQuery(query.getSql(), select), read, parameters,
        connection::getProperty).getRows();
    try {
      for (ConnectionProperties2 row : rows) {
        for (int i = 0; i < values.size(); i++) {
          // Each value is cast to VARCHAR text for the script after the engine computed it in its
          // own type.
          row.set("value#" + (i + 1), CastEvaluator.cast(executor, row.getObject("value#" + (i + 1)), "VARCHAR"));
        }
      }
    } catch (Exception e) {
      throw ExceptionFactory.wrap(e);
    }
    return rows;
  }
}
