/*
 * Holds one parsed SELECT's clauses for the rewrite and execution code to read and replace. The
 * select list is one list seen through getColumns and getSelectList, and as a fresh copy through
 * getReferences; the setters replace it rather than change it. clone copies the fields, then
 * copyFrom swaps in clones of the list fields while clauses, table and limit expressions stay
 * shared. Limit and offset are kept as expressions and turned into ints only when read.
 */
package DranoVio;

/**
 * A parsed SELECT. Limit and offset are -1 when the statement has none.
 */
public class SelectStatement extends QueryNode implements Cloneable, ExpressionScope {
    /**
     * Final, so a clone keeps pointing at the same outer query.
     */
    private final SelectStatement parentContext;
    private ColumnList<DatabaseObject> columns = new ColumnList<DatabaseObject>();
    private Clause where;
    private Clause having;
    private ColumnList<Ordering> orderBy = new ColumnList<Ordering>();
    private ColumnList<Expression> groupBy = new ColumnList<Expression>();
    private boolean distinct;
    private TableSource table;
    private ColumnList<ValueExpression> selectListOptions = new ColumnList<ValueExpression>();
    /**
     * Stored as given; nothing here recomputes it when the select list, GROUP BY or HAVING is
     * replaced.
     */
    private boolean aggregates;
    private Expression limit;
    private Expression offset;
    private boolean selectAll;

    /**
     * @param parentContext the query a subquery stands in, or null
     */
    public SelectStatement(SelectStatement parentContext) {
        // Only the parent is set: lists start empty, and clauses, table, limit and offset start
        // null.
        this.parentContext = parentContext;
    }

    public SelectStatement(ColumnList<DatabaseObject> columns, Clause where, Clause having, ColumnList<Ordering> orderBy,
            ColumnList<Expression> groupBy, boolean distinct, TableSource table,
            ColumnList<ValueExpression> selectListOptions, boolean aggregates, Expression limit, Expression offset,
            boolean selectAll, SelectStatement parentContext) {
        // Each argument is stored as given, so the caller's lists become the statement's own.
        this.columns = columns;
        this.where = where;
        this.having = having;
        this.orderBy = orderBy;
        this.groupBy = groupBy;
        this.distinct = distinct;
        this.table = table;
        this.selectListOptions = selectListOptions;
        this.aggregates = aggregates;
        this.limit = limit;
        this.offset = offset;
        this.selectAll = selectAll;
        this.parentContext = parentContext;
    }

    public SelectStatement getParentContext() {
        return parentContext;
    }

    @Override
    protected void copyFrom(QueryNode source) {
        super.copyFrom(source);
        SelectStatement s = (SelectStatement) source;
        // Lists are replaced by their clones, while where, having, table, limit and offset are
        // assigned, so both statements share those objects.
        this.columns = (ColumnList<DatabaseObject>) s.columns.clone();
        this.where = s.where;
        this.having = s.having;
        this.orderBy = (ColumnList<Ordering>) s.orderBy.clone();
        this.groupBy = (ColumnList<Expression>) s.groupBy.clone();
        this.distinct = s.distinct;
        this.table = s.table;
        this.selectListOptions = (ColumnList<ValueExpression>) s.selectListOptions.clone();
        this.aggregates = s.aggregates;
        this.limit = s.limit;
        this.offset = s.offset;
        this.selectAll = s.selectAll;
    }

    @Override
    public Object clone() {
        SelectStatement copy;
        try {
            // A field-by-field copy comes first; copyFrom then replaces its list fields.
            copy = (SelectStatement) super.clone();
        } catch (CloneNotSupportedException e) {
            // Wrapped as unchecked so clone declares no checked exception.
            throw new IllegalStateException(e);
        }
        copy.copyFrom(this);
        return copy;
    }

    /**
     * The select list: ColumnExpression for columns (name "*" for all), FunctionExpression for
     * calls, AliasExpression for any other expression.
     */
    public ColumnList<DatabaseObject> getColumns() {
        return columns;
    }

    public void setColumns(ColumnList<DatabaseObject> columns) {
        // A list obtained earlier from getColumns or getSelectList no longer reflects the
        // statement after this.
        this.columns = columns;
    }

    public ColumnList<ValueExpression> getSelectListOptions() {
        return selectListOptions;
    }

    private FunctionInfo function;
    private ExpressionArray<FunctionInfo> functions = new ExpressionArray<FunctionInfo>();

    /** The table function the query reads, when it reads one. */
    public FunctionInfo getFunction() {
        return function;
    }

    public void setFunction(FunctionInfo function) {
        this.function = function;
    }

    /** The table functions of the FROM clause (the parser reads sheets only, so none). */
    public ExpressionArray<FunctionInfo> getFunctions() {
        return functions;
    }

    public void setFunctions(ExpressionArray<FunctionInfo> functions) {
        this.functions = functions;
    }

    /** The select list as references; setReferences makes the list given the select list. */
    public ExpressionArray<Reference> getReferences() {
        // A new array each call: adding to or removing from it leaves the select list unchanged,
        // though the items are the same objects.
        ExpressionArray<Reference> references = new ExpressionArray<Reference>();
        references.addAll(columns);
        return references;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setReferences(ExpressionArray<Reference> references) {
        this.columns = (ColumnList) references;
    }

    public void setSelectList(ExpressionArray<Expression> items, ColumnList<ValueExpression> options) {
        // A new list is built, so a list returned before this call keeps its old items.
        this.columns = new ColumnList<DatabaseObject>();
        for (Expression item : items) {
            // DatabaseObject items go in as they are; any other expression is wrapped in an
            // AliasExpression with a null alias.
            columns.add(item instanceof DatabaseObject ? (DatabaseObject) item : new AliasExpression(item, null));
        }
        this.selectListOptions = options;
    }

    /** The WHERE condition in its expression form. */
    public void setFilter(Expression filter) {
        this.where = (Clause) filter;
    }

    public void accept(NodeVisitor visitor) throws ExcelException {
        NodeVisitor.walk(this, visitor);
    }

    public ColumnList<DatabaseObject> getSelectList() {
        return columns;
    }

    public void setSelectList(ColumnList<DatabaseObject> columns) {
        this.columns = columns;
    }

    /** The tables of the FROM clause. */
    public ColumnList<TableSource> getFromItems() {
        // Zero or one item in a new list each call; empty when the query has no main table.
        ColumnList<TableSource> items = new ColumnList<TableSource>();
        if (table != null) {
            items.add(table);
        }
        return items;
    }

    public TableSource getMainTable() {
        return table;
    }

    public Clause getWhere() {
        return where;
    }

    public void setWhere(Clause where) {
        this.where = where;
    }

    public Clause getHaving() {
        return having;
    }

    public void setHaving(Clause having) {
        this.having = having;
    }

    public ColumnList<Expression> getGroupBy() {
        return groupBy;
    }

    public ColumnList<Ordering> getOrderBy() {
        return orderBy;
    }

    public void setOrdering(ColumnList<Ordering> orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isDistinct() {
        return distinct;
    }

    /**
     * True when the select list or HAVING calls an aggregate function, or the query has GROUP BY.
     */
    public boolean hasAggregates() {
        return aggregates;
    }

    /**
     * True for SELECT * (the select list is the one item "*").
     */
    public boolean isSelectAll() {
        return selectAll;
    }

    public int getLimit() {
        // -1 without LIMIT, while LIMIT 0 gives 0, so callers tell no limit from an empty one by
        // the sign.
        return toInt(limit);
    }

    public void setLimit(Expression limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return toInt(offset);
    }

    public void setOffset(Expression offset) {
        this.offset = offset;
    }

    private static int toInt(Expression e) {
        // Reads the value's text: LIMIT 25 gives 25; text that is not a whole int throws
        // NumberFormatException.
        return e == null ? -1 : Integer.parseInt(e.getValue().getText());
    }
}
