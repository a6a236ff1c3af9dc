/*
 * Rewrites a SELECT whose only function is non-aggregate into two nested queries. An inner copy,
 * stripped of filter, where, ordering and limit, becomes the function's source. An outer copy
 * reads the inner columns by alias and carries the HAVING clause with its references remapped by
 * buildColumnMapping. Implicitly queried inner columns are then turned into NULL constants.
 */
package DranoVio;

import java.util.Hashtable;
import java.util.List;

// CHECKSTYLE:OFF
public class QueryRewriter extends AbstractQueryRewriter {

    public QueryRewriter(RewriteContext query) {
        super(query);
    }

    /**
     * Both casts must hold; a result that is not a Clause throws ClassCastException.
     */
    private static Clause applyMapping(Clause e, Hashtable<Reference, Reference> refmap) {
        Expression result = replaceReferences((Expression) e, refmap);
        return (Clause) result;
    }

    /**
     * If every column is implicit, or the list is empty, nothing changes. Otherwise each column
     * whose metadata has an implicit_item attribute becomes a NULL literal with the same alias and
     * metadata. With three columns and one implicit, that one becomes NULL; with two of two
     * implicit, both stay.
     */
    protected static void replaceImplicitColumns(ExpressionArray<Reference> root, ExecutionContext session) throws Exception {
        int implicit = 0;
        for (int i = 0; i < root.size(); i++) {
            ColumnMetadata m = root.get(i).getMetadata();
            if (m != null) {
                java.util.Map<String, String> annotations = m.getAttributes();
                if (annotations != null && annotations.get("implicit_item") != null) {
                    implicit++;
                }
            }
        }
        if (implicit == root.size()) {
            return;
        }
        Logger logger = LogFactory.getLogger(session);
        for (int i = 0; i < root.size(); i++) {
            Reference e = root.get(i);
            ColumnMetadata m = e.getMetadata();
            if (m != null) {
                java.util.Map<String, String> annotations = m.getAttributes();
                if (annotations != null && annotations.get("implicit_item") != null) {
                    // replace the column by a null value
                    Reference ref = new LiteralExpression(e.getAlias(), new ValueExpression(TypedValue.nullValue()), true);
                    ref.setMetadata(m);
                    // Removing and then inserting at i keeps size and order, so the loop index
                    // stays in step.
                    root.removeAt(i);
                    root.add(i, ref);
                    logger.log("Implicitly queried column replaced with NULL constant.", LogLevel.WARNING);
                }
            }
        }
    }

    /**
     * Returns null for a null clause. Otherwise it collects the columns used in the query's HAVING
     * clauses, maps them with the given column lists and alias map, and applies the mapping to f.
     */
    public static Clause rewriteWithHaving(ExecutionContext session, RewriteContext query, Clause f, FunctionInfo af,
        ExpressionArray<Reference> lefts, ExpressionArray<Reference> rights, Hashtable<String, String> aliasmap,
        ExpressionArray<Reference> innerColumns) throws Exception {
        if (f == null) {
            return null;
        }
        List matches = query.getClause(ClauseKind.Having);
        ExpressionArray<Reference> currentColumns = new ExpressionArray<Reference>();
        extractHaving(f, matches, currentColumns, query, true);
        Hashtable<Reference, Reference> refmap = buildColumnMapping(session, query, currentColumns, af, lefts, rights,
                aliasmap, innerColumns);
        return applyMapping(f, refmap);
    }

    /**
     * Returns null, leaving the query unchanged, for anything but a SELECT with exactly one
     * non-aggregate function.
     */
    @Override
    protected RewriteResult rewriteQuery(RewriteContext query, ExecutionContext session) throws Exception {
        SqlStatement statement = query.getStatement();
        if (!(statement instanceof SelectStatement)) {
            return null;
        }
        SelectStatement selectQuery = (SelectStatement) statement;
        ExpressionArray<FunctionInfo> functions = selectQuery.getFunctions();
        // Anything but exactly one table function leaves the query as it is.
        if (functions == null || functions.size() != 1) {
            return null;
        }
        if (functions.get(0).isAggregate()) {
            return null;
        }
        SelectStatement fs = (SelectStatement) selectQuery.clone();
        SelectStatement rs = (SelectStatement) fs.clone();
        rs.setHaving((Clause) null);
        rs.setFunction((FunctionInfo) null);
        rs.setSelectList(new ExpressionArray<Expression>(), fs.getSelectListOptions());
        rs.setFunctions(new ExpressionArray<FunctionInfo>());
        fs.setFilter((Expression) null);
        fs.setLimit((Expression) null);
        fs.setOrdering(new ExpressionArray<Ordering>());
        fs.setWhere((Clause) null);
        ExpressionArray<Reference> innerColumns = fs.getReferences();
        ExpressionArray<Reference> outerColumns = new ExpressionArray<Reference>();
        // Each outer column takes the inner alias as both name and alias, so an inner column
        // aliased total is read outside as total.
        for (Reference ref : innerColumns) {
            outerColumns.add(new ColumnExpression(ref.getAlias(), ref.getAlias()));
        }
        rs.setReferences(outerColumns);
        // The HAVING of the query, read before either copy is changed.
        Clause f = fs.getHaving();
        List matches = query.getClause(ClauseKind.Having);
        ExpressionArray<Reference> currentColumns = new ExpressionArray<Reference>();
        extractHaving(f, matches, currentColumns, query, true);
        String alias = functions.get(0).getAlias();
        FunctionInfo info = FunctionInfo.builder(functions.get(0).getName()).withSelect(fs).withAlias(alias).build();
        rs.setFunction(info);
        // Outer columns go in as lefts and inner ones as rights, with no alias map and an empty
        // extra column list.
        Hashtable<Reference, Reference> refmap = buildColumnMapping(session, query, currentColumns, info, outerColumns,
                innerColumns, null, new ExpressionArray<Reference>());
        fs.setReferences(innerColumns);
        rs.setHaving(applyMapping(f, refmap));
        // This runs after the mapping, so the mapping was built from the columns before any of
        // them were nulled.
        replaceImplicitColumns(innerColumns, session);
        return rs;
    }
}
