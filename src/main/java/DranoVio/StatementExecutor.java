package DranoVio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs a parsed SELECT over the rows read from a sheet: WHERE, the select list (with aliases),
 * GROUP BY with aggregates and HAVING, DISTINCT, ORDER BY, then OFFSET and LIMIT. It keeps the
 * result of the last statement it ran, which @@ROWCOUNT reports.
 */
public class StatementExecutor implements EvalContext {

  private StatementResult currentResult;
  /**
   * Set by each execute; until the first one, isCaseSensitive reports false.
   */
  private StatementContext statement;

  public StatementResult getCurrentResult() {
    return currentResult;
  }

  public void setCurrentResult(StatementResult result) {
    this.currentResult = result;
  }

  /**
   * Runs the SELECT of query over the rows (one value a column, named by columns) with the statement's
   * parameters (may be null) and the connection's settings (QueryEngineMode).
   */
  public StatementResult execute(SelectQuery query, String[] columns, List<Object[]> rows,
      ParameterList parameters, QuerySettings settings) throws ExcelException {
    try {
      // The statement context is set before the rewrite and the run, because isCaseSensitive and
      // getParameterValue read it during evaluation.
      RewriteContext unit = new RewriteContext(query, new RowSource(columns, rows));
      ExecutionContext session = new ExecutionContext(parameters, settings, query);
      statement = new StatementContext(session, 0, unit);
      // The constant items the rewriter moves after the table-reading ones; restoreOrder uses them
      // to rebuild the order of the select list.
      List<Object> moved = unit.getClause(ClauseKind.NoTableSelectListItem);
      RewriteResult rewritten = new SelectListRewriter(unit).rewrite(session);
      // A null rewrite means the query runs unchanged, and its columns are already in select-list
      // order.
      StatementResult result = run(rewritten == null ? query.getStatement()
          : (SelectStatement) rewritten, columns, rows);
      if (rewritten != null) {
        result = restoreOrder(query.getStatement(), moved, columns.length, result);
      }
      // Only a run that succeeds replaces the kept result; a failure leaves the previous one for
      // @@ROWCOUNT.
      currentResult = result;
      return result;
    } catch (Exception e) {
      throw ExceptionFactory.wrap(e);
    }
  }

  /** The query that reads the whole table of a SELECT: SELECT * FROM table. */
  public static SelectQuery readAll(SelectQuery query) {
    return new SelectQuery(query.getSql(),
        AbstractQueryRewriter.selectAll(query.getStatement().getMainTable(), null));
  }

  /**
   * Runs the SELECT of query over the rows a sheet read gave (a bag whose own values are the
   * column types, and whose rows are bags of cell texts, taken as values of those types); the
   * result has the same form.
   */
  public ConnectionProperties2 execute(SelectQuery query, ConnectionProperties2 read,
      ParameterList parameters, QuerySettings settings) throws ExcelException {
    // Cell texts are converted to their column's type here, so the engine compares numbers and
    // dates by value and not as text.
    String[] columns = ExcelStatement.columns(read).toArray(new String[0]);
    List<Object[]> rows = new ArrayList<>();
    for (ConnectionProperties2 bag : read.getRows()) {
      Object[] values = new Object[columns.length];
      for (int i = 0; i < values.length; i++) {
        values[i] = ExcelStatement.convert(bag.get(columns[i]),
            ExcelStatement.sqlType(read.get(columns[i])));
      }
      rows.add(values);
    }
    StatementResult result = execute(query, columns, rows, parameters, settings);
    // a name the result repeats (COUNT(a), COUNT(b)) is counted on, as a repeated header name is
    String[] names = result.getColumns().clone();
    Map<String, Integer> seen = new java.util.HashMap<>();
    for (int i = 0; i < names.length; i++) {
      // Names are counted without case, so a, A, a become a, A1, a2.
      int n = seen.merge(names[i].toLowerCase(), 1, Integer::sum);
      names[i] = n == 1 ? names[i] : names[i] + (n - 1);
    }
    // The bag's own values are the column types; they start as null so that the first non-null
    // value sets the type.
    ConnectionProperties2 out = new ConnectionProperties2();
    for (String name : names) {
      out.set(name, null);
    }
    for (Object[] values : result.getRows()) {
      ConnectionProperties2 bag = new ConnectionProperties2();
      for (int i = 0; i < values.length; i++) {
        bag.set(names[i], values[i]);
        // a whole number's column takes the type of a later fraction (Qty * Price: 6, then 11.25)
        if (values[i] != null && (out.get(names[i]) == null || "long".equals(out.get(names[i]))
            && (values[i] instanceof BigDecimal || values[i] instanceof Double))) {
          out.set(names[i], typeName(values[i]));
        }
      }
      out.addRow(bag);
    }
    // a column's type is that of its values; one of nulls only keeps the sheet column's type
    for (int i = 0; i < names.length; i++) {
      if (out.get(names[i]) == null) {
        // Looked up by the result's own name, before the counting above renamed it.
        out.set(names[i], read.get(result.getColumns()[i]));
      }
    }
    return out;
  }

  /** The type name of a computed result column, from its first value. */
  private static String typeName(Object value) {
    // Timestamp and Time are tested before java.util.Date because both extend it; anything not
    // listed, text included, is string.
    return value instanceof Integer ? "int" : value instanceof Long ? "long"
        : value instanceof Double ? "double" : value instanceof BigDecimal ? "decimal"
        : value instanceof Boolean ? "bool" : value instanceof java.sql.Timestamp ? "datetime"
        : value instanceof java.sql.Time ? "time"
        : value instanceof java.util.Date ? "date" : value instanceof byte[] ? "binary" : "string";
  }

  /**
   * The rewritten query gives the items that read a table first and the moved ones (constants)
   * after them; this puts the columns back in the order of the select list.
   */
  private static StatementResult restoreOrder(SelectStatement select, List<Object> moved,
      int tableWidth, StatementResult result) {
    // The width of the items the rewritten result lists first; a * that was not moved stands for
    // every table column.
    int kept = 0;
    for (DatabaseObject item : select.getSelectList()) {
      kept += moved.contains(item) ? 0 : "*".equals(item.getName()) ? tableWidth : 1;
    }
    List<Integer> from = new ArrayList<>();
    // Kept items are read from the front of the rewritten result and moved ones from just after
    // them. Example: SELECT 1, a, * over two columns with the constant moved gives kept 3 and from
    // [3, 0, 1, 2].
    int next = 0;
    int nextMoved = kept;
    for (DatabaseObject item : select.getSelectList()) {
      // A * that was moved counts as one column.
      int width = "*".equals(item.getName()) && !moved.contains(item) ? tableWidth : 1;
      for (int i = 0; i < width; i++) {
        from.add(moved.contains(item) ? nextMoved++ : next++);
      }
    }
    String[] names = new String[from.size()];
    List<Object[]> rows = new ArrayList<>();
    for (int i = 0; i < names.length; i++) {
      names[i] = result.getColumns()[from.get(i)];
    }
    for (Object[] row : result.getRows()) {
      Object[] values = new Object[names.length];
      for (int i = 0; i < names.length; i++) {
        values[i] = row[from.get(i)];
      }
      rows.add(values);
    }
    return new StatementResult(names, rows);
  }

  private StatementResult run(SelectStatement select, String[] columns, List<Object[]> rows)
      throws Exception {
    TableSource from = select.getMainTable();
    // A derived table (FROM (SELECT ...)) runs first, and its result becomes the columns and rows
    // this SELECT reads.
    if (from != null && from.hasSelect()) {
      CursorReferenceVisitor.copyCursor(from);
      StatementResult inner = run(from.getSelect(), columns, rows);
      columns = inner.getColumns();
      rows = inner.getRows();
    }
    List<String> names = new ArrayList<>();
    List<ExpressionEvaluator> items = new ArrayList<>();
    for (DatabaseObject item : select.getColumns()) {
      // A * expands into one item per source column, in source order, each named as that column.
      if (item instanceof ColumnExpression && "*".equals(item.getName())) {
        for (String c : columns) {
          names.add(c);
          items.add(ExpressionConverter.INSTANCE.convert(new ColumnExpression(c, null)));
        }
        continue;
      }
      String name = item.getAlias() != null ? item.getAlias() : item.getName();
      // An unnamed item gets Expr plus its 1-based position, counting the columns a * added:
      // SELECT *, 1+1 over three columns names it Expr4.
      names.add(name != null ? name : "Expr" + (names.size() + 1));
      items.add(ExpressionConverter.INSTANCE.convert(item));
    }
    String[] header = names.toArray(new String[0]);
    ExpressionEvaluator where = ExpressionConverter.INSTANCE.convert(select.getWhere());
    List<EvalArguments> source = new ArrayList<>();
    for (Object[] values : rows.isEmpty() ? Collections.singletonList(new Object[columns.length])
        : rows) {
      EvalArguments row = new EvalArguments(columns, values, null);
      // with no rows, one row of nulls is evaluated so that errors (unknown column) still show
      if (holds(where, row) && !rows.isEmpty()) {
        source.add(row);
      }
    }
    List<EvalArguments> result = new ArrayList<>();
    // Aggregates without GROUP BY make all rows one group, so COUNT(*) over no rows still gives
    // one row; with GROUP BY and no rows there are no groups and no rows.
    if (select.hasAggregates() || !select.getGroupBy().isEmpty()) {
      ExpressionEvaluator having = ExpressionConverter.INSTANCE.convert(select.getHaving());
      for (List<EvalArguments> group : group(select, source).values()) {
        // An empty group reads its plain columns as nulls.
        EvalArguments first = group.isEmpty() ? new EvalArguments(columns,
            new Object[columns.length], null) : group.get(0);
        // A new row for each group, so the group set on it does not touch the group's first source
        // row.
        EvalArguments row = new EvalArguments(columns, first.getValues(), null);
        row.setGroup(group);
        EvalArguments out = project(header, items, row);
        // HAVING is tested on the projected row, so it can name select-list aliases as well as
        // source columns.
        if (holds(having, out)) {
          result.add(out);
        }
      }
    } else {
      for (EvalArguments row : source) {
        result.add(project(header, items, row));
      }
      if (rows.isEmpty()) {
        // With no rows, the select list is still evaluated once over nulls, only so its errors
        // show; the values are dropped.
        project(header, items, new EvalArguments(columns, new Object[columns.length], null));
      }
    }
    if (select.isDistinct()) {
      // Keeps the first row of each set that is equal by key(), so 1 and 1.0, or 'A' and 'a' when
      // case does not matter, count as one row.
      Set<List<Object>> seen = new LinkedHashSet<>();
      result.removeIf(r -> !seen.add(key(r.getValues())));
    }
    // Ordering comes after DISTINCT and before OFFSET and LIMIT.
    order(select, result);
    // A negative offset counts as 0, and a negative limit means no limit.
    int offset = Math.max(0, select.getOffset());
    // The sum is taken as a long so that a large offset plus limit cannot overflow int. Example:
    // offset 5 and limit 10 over 12 rows gives rows 5 to 11, and an offset past the end gives
    // none.
    int end = select.getLimit() < 0 ? result.size()
        : (int) Math.min(result.size(), (long) offset + select.getLimit());
    List<Object[]> out = new ArrayList<>();
    for (int i = offset; i < end; i++) {
      out.add(result.get(i).getValues());
    }
    return new StatementResult(header, out);
  }

  private boolean holds(ExpressionEvaluator condition, EvalArguments row) throws Exception {
    // A missing condition holds for every row.
    return condition == null || getConverter().toBoolean(condition.evaluate(this, row), false);
  }

  /** The result row: the select-list values, looking names up in the source row after. */
  private EvalArguments project(String[] header, List<ExpressionEvaluator> items,
      EvalArguments row) throws Exception {
    Object[] values = new Object[items.size()];
    for (int i = 0; i < values.length; i++) {
      values[i] = items.get(i).evaluate(this, row);
    }
    return new EvalArguments(header, values, row);
  }

  /** The rows by GROUP BY values; without GROUP BY, all rows are one group. */
  private Map<List<Object>, List<EvalArguments>> group(SelectStatement select,
      List<EvalArguments> rows) throws Exception {
    List<ExpressionEvaluator> keys = new ArrayList<>();
    for (Expression e : select.getGroupBy()) {
      keys.add(ExpressionConverter.INSTANCE.convert(e));
    }
    Map<List<Object>, List<EvalArguments>> groups = new LinkedHashMap<>();
    if (keys.isEmpty()) {
      // Without GROUP BY, the whole list is the one group even when it is empty, so an aggregate
      // still gives one row.
      groups.put(Collections.emptyList(), rows);
    }
    for (EvalArguments row : keys.isEmpty() ? Collections.<EvalArguments>emptyList() : rows) {
      Object[] values = new Object[keys.size()];
      for (int i = 0; i < values.length; i++) {
        values[i] = keys.get(i).evaluate(this, row);
      }
      // Keys compare as key() builds them, so 1 and 1.00 fall into one group; groups keep the
      // order of their first rows.
      groups.computeIfAbsent(key(values), k -> new ArrayList<>()).add(row);
    }
    return groups;
  }

  /** Values as they compare equal: numbers by value, text with or without case, dates by time. */
  private List<Object> key(Object[] values) {
    List<Object> key = new ArrayList<>();
    for (Object v : values) {
      // Text is never taken as a date here, even when it reads as one.
      Long millis = v instanceof String ? null : getConverter().toMillis(v);
      // stripTrailingZeros makes 2, 2.0 and 2.00 one key, and going through toString lets an
      // Integer 2 and a Double 2.0 meet. Numbers are tested before dates.
      key.add(v instanceof Number ? new BigDecimal(v.toString()).stripTrailingZeros()
          : v instanceof String && !isCaseSensitive() ? ((String) v).toLowerCase()
          : millis != null ? millis : v);
    }
    return key;
  }

  /** ORDER BY: by position (1 is the first column), alias, column or expression. */
  private void order(SelectStatement select, List<EvalArguments> rows) throws Exception {
    // The keys are applied from last to first with a stable sort, so the first ORDER BY key
    // decides and later keys only break its ties.
    for (int k = select.getOrderBy().size() - 1; k >= 0; k--) {
      Ordering o = select.getOrderBy().get(k);
      Expression e = o.getExpression();
      // An integer literal is a 1-based position in the projected values: ORDER BY 2 sorts by the
      // second select-list column.
      TypedValue position = e instanceof ValueExpression ? e.getValue() : null;
      ExpressionEvaluator by = position != null && position.getType() == DataType.INTEGER ? null
          : ExpressionConverter.INSTANCE.convert(e);
      List<Object[]> keyed = new ArrayList<>();
      for (EvalArguments row : rows) {
        keyed.add(new Object[] {by == null
            ? row.getValues()[Integer.parseInt(position.getText()) - 1]
            : by.evaluate(this, row), row});
      }
      // Nulls sort first when ascending; reversed() puts them last for DESC.
      Comparator<Object[]> c = (a, b) -> compareNullsFirst(a[0], b[0]);
      keyed.sort(o.isDescending() ? c.reversed() : c);
      rows.clear();
      for (Object[] r : keyed) {
        rows.add((EvalArguments) r[1]);
      }
    }
  }

  private int compareNullsFirst(Object a, Object b) {
    try {
      return a == null ? (b == null ? 0 : -1) : b == null ? 1
          : getConverter().compare(a, b, isCaseSensitive());
    } catch (ExcelException e) {
      // A comparator cannot throw ExcelException, so the failure is rethrown unchecked; it ends
      // the sort and reaches the catch in execute.
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  @Override
  public Object getExecutor() {
    return this;
  }

  @Override
  public ValueCoercer getConverter() {
    return ValueCoercer.INSTANCE;
  }

  @Override
  public boolean isCaseSensitive() {
    // Without a statement context, comparisons ignore case.
    return statement != null && !statement.isCaseInsensitive();
  }

  @Override
  public Object getParameterValue(String name) throws Exception {
    return statement.resolveName(name).getValue();
  }
}
