/*
 * A QueryVisitor that rewrites a tree and records two flags about the functions it meets.
 * checkFunction clears unrestricted as soon as any function is checked, and sets matched when
 * ListUtil lists the function by catalog, schema and name. Functions of set expressions are
 * checked the same way. Every accepts hook returns false except acceptsReference, which takes
 * column references. rewrite runs the base pass and then returns a RewrittenExpression holding the
 * source root, the result and both flags.
 */
package DranoVio;

class ExpressionRewriter extends QueryVisitor {
    /**
     * Root given to the constructor, passed on as the source of the result; rewrite's own argument
     * does not replace it.
     */
    Node source;
    private boolean matched;
    private boolean unrestricted;

    ExpressionRewriter(Node root) {
        this.unrestricted = true;
        this.source = root;
    }

    @Override
    public Node rewrite(Node root) throws Exception {
        Node rewritten = super.rewrite(root);
        return new RewrittenExpression(this.source, rewritten, this.matched, this.unrestricted);
    }

    @Override
    protected boolean acceptsReference(DatabaseObject database, VisitContext context) {
        return database instanceof ColumnExpression;
    }

    @Override
    protected boolean checkFunction(FunctionInfo info) {
        // Cleared for every checked function, whether it matches or not, and even for null info.
        this.unrestricted = false;
        boolean matches = info != null && ListUtil.matches(info.getCatalog(), info.getSchema(), info.getName());
        if (matches) {
            this.matched = true;
        }
        return matches;
    }

    @Override
    protected boolean acceptsExpression(Expression expr, VisitContext context) {
        return false;
    }

    @Override
    protected boolean acceptsOperand(Expression expression) {
        return false;
    }

    @Override
    protected boolean acceptsNode(Expression expr) {
        return false;
    }

    @Override
    protected boolean acceptsNodeInContext(Expression expression, VisitContext context) {
        return false;
    }

    @Override
    protected boolean acceptsClause(Clause clause, VisitContext context) {
        return false;
    }

    @Override
    protected boolean acceptsSetExpression(SetExpression setExpr, VisitContext context) {
        // The function is checked only for its effect on the flags; the result is ignored and the
        // set expression is not accepted.
        checkFunction(setExpr.getFunction());
        return false;
    }

    @Override
    protected boolean acceptsOrdering(Ordering ordering, VisitContext context) {
        return false;
    }

    @Override
    protected boolean acceptsHint(SelectHint hint) {
        return false;
    }
}
