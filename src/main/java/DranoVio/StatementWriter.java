package DranoVio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Runs the statements that change workbooks, each through the built-in script of its target:
 * CREATE TABLE (SYS_TABLES.RSD POST), DROP TABLE (its DELETE), INSERT (SYS_DATA.RSD POST per row),
 * UPDATE (MERGE per row the WHERE matches), DELETE (DELETE per matching row, from the last up so
 * the RowIds still to delete do not move), ALTER TABLE RENAME COLUMN (the op
 * exceladoRenameColumn) and EXEC name (NAME.RSB, whose rows it returns).
 */
class StatementWriter {
  private final ExcelConnection connection;

  private final SelectQuery query;

  private int updateCount = -1;

  StatementWriter(ExcelConnection connection, SelectQuery query) {
    this.connection = connection;
    this.query = query;
  }

  int getUpdateCount() {
    return updateCount;
  }

  /** Runs the statement; the rows of an EXEC, else null. */
  ConnectionProperties2 run() throws ExcelException {
    SqlStatement statement = query.getSqlStatement();
    ExcelSchemaRegistry registry = ExcelSchemaRegistry.forExcel();
    if (statement instanceof ExecuteStatement) {
      ExecuteStatement exec = (ExecuteStatement) statement;
      String script = registry.getScript(exec.getProcedureName() + ".RSB");
      if (script == null) {
        throw ExcelMessages.error("The procedure [{0}] does not exist.", exec.getProcedureName());
      }
      RequestContext context = context(null);
      exec.getInputs().forEach((name, value) -> context.getInput().set(name, text(value)));
      return new ScriptRunner(context, "GET").run(script);
    }
    updateCount = 0;
    if (statement instanceof CreateTableStatement) {
      run("SYS_TABLES.RSD", "POST", context(((CreateTableStatement) statement).getTable()));
    } else if (statement instanceof DropTableStatement) {
      DropTableStatement drop = (DropTableStatement) statement;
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
      if (columns.isEmpty()) {
        columns = columnNames(insert.getTable());
      }
      for (ColumnList<Expression> row : insert.getRows()) {
        RequestContext context = context(insert.getTable());
        for (int i = 0; i < columns.size() && i < row.size(); i++) {
          context.getInput().set("cell#" + (i + 1), columns.get(i));
          context.getInput().set("value#" + (i + 1), text(row.get(i)));
        }
        run("SYS_DATA.RSD", "POST", context);
        updateCount++;
      }
    } else if (statement instanceof UpdateStatement) {
      UpdateStatement update = (UpdateStatement) statement;
      for (String rowId : matchingRows(update.getTable(), update.getWhere())) {
        RequestContext context = context(update.getTable());
        context.getInput().set("RowId", rowId);
        for (int i = 0; i < update.getColumns().size(); i++) {
          context.getInput().set("cell#" + (i + 1), update.getColumns().get(i));
          context.getInput().set("value#" + (i + 1), text(update.getValues().get(i)));
        }
        run("SYS_DATA.RSD", "MERGE", context);
        updateCount++;
      }
    } else if (statement instanceof DeleteStatement) {
      DeleteStatement delete = (DeleteStatement) statement;
      List<String> rowIds = matchingRows(delete.getTable(), delete.getWhere());
      Collections.reverse(rowIds);
      for (String rowId : rowIds) {
        RequestContext context = context(delete.getTable());
        context.getInput().set("RowId", rowId);
        run("SYS_DATA.RSD", "DELETE", context);
        updateCount++;
      }
    } else {
      throw ExcelMessages.error("The statement is not supported: {0}", query.getSql());
    }
    return null;
  }

  private RequestContext context(TableSource table) {
    RequestContext context = new RequestContext();
    context.setObject("connection", connection);
    context.setObject("query", query);
    context.setObject("queryid", UUID.randomUUID().toString());
    if (table != null) {
      context.getInput().set("Table", table.getName());
      context.getInput().set("schema", table.getSchema());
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
    context.setObject("query", new SelectQuery(query.getSql(), new SelectStatement(new ColumnList<DatabaseObject>(),
        null, null, new ColumnList<Ordering>(), new ColumnList<Expression>(), false, table,
        new ColumnList<ValueExpression>(), false, null, null, true, null)));
    return run("SYS_DATA.RSD", "GET", context);
  }

  private List<String> columnNames(TableSource table) throws ExcelException {
    List<String> names = new ArrayList<String>();
    for (String name : selectAll(table).getNames()) {
      if (!name.equalsIgnoreCase("RowId")) {
        names.add(name);
      }
    }
    return names;
  }

  /** The RowIds of the table's rows that the WHERE matches, in row order. */
  private List<String> matchingRows(TableSource table, Expression where) throws ExcelException {
    List<String> rowIds = new ArrayList<String>();
    for (ConnectionProperties2 row : selectAll(table).getRows()) {
      if (where == null || matches(where, row)) {
        rowIds.add(row.get("RowId"));
      }
    }
    return rowIds;
  }

  /** AND, OR and comparisons of a column with a literal; numbers compare as numbers. */
  private static boolean matches(Expression where, ConnectionProperties2 row) throws ExcelException {
    if (where instanceof RangeExpression) {
      RangeExpression range = (RangeExpression) where;
      boolean left = matches(range.getLeft(), row);
      return range.getOperator() == RangeOperator.And ? left && matches(range.getRight(), row)
          : left || matches(range.getRight(), row);
    }
    if (!(where instanceof ComparisonExpression)
        || !(((ComparisonExpression) where).getLeft() instanceof ColumnExpression)) {
      throw ExcelMessages.error("The condition is not supported in UPDATE and DELETE: {0}", where);
    }
    ComparisonExpression comparison = (ComparisonExpression) where;
    String value = row.get(((ColumnExpression) comparison.getLeft()).getName());
    String literal = comparison.getRight() == null ? null : text(comparison.getRight());
    switch (comparison.getOperator()) {
      case IS_NULL:
        return value == null;
      case IS_NOT_NULL:
        return value != null;
      default:
    }
    if (value == null || literal == null) {
      return false;
    }
    int order;
    try {
      order = Double.compare(Double.parseDouble(value), Double.parseDouble(literal));
    } catch (NumberFormatException e) {
      order = value.compareTo(literal);
    }
    switch (comparison.getOperator()) {
      case EQ:
        return order == 0;
      case NE:
        return order != 0;
      case LT:
        return order < 0;
      case LE:
        return order <= 0;
      case GT:
        return order > 0;
      case GE:
        return order >= 0;
      default:
        throw ExcelMessages.error("The operator {0} is not supported in UPDATE and DELETE.",
            comparison.getOperatorText());
    }
  }

  /** A literal's text; null for NULL. */
  private static String text(Expression value) {
    return value.getValue() == null ? null : value.getValue().getText();
  }
}
