/*
 * Turns a parsed expression tree into a tree of evaluators by recursive descent. convert
 * dispatches on the expression's runtime type and recurses into operands. It hands comparisons, IS
 * DISTINCT FROM, functions, CASE and literals to helper methods, returns null for a null input and
 * fails with an SQL error for any other type. For IN and DISTINCT FROM the left side becomes one
 * row of evaluators and the right side a list of rows. Function calls are dispatched by name,
 * case-insensitively, to dedicated evaluators, with the generic evaluator as the last resort.
 */
package DranoVio;

import java.util.ArrayList;
import java.util.List;

public class ExpressionConverter implements ExprConverter {
    /**
     * Shared instance; the class has no instance fields, so one object serves every conversion.
     */
    public static ExpressionConverter INSTANCE = new ExpressionConverter();

    @Override
    public ExpressionEvaluator convert(Expression expr) throws Exception {
        if (expr instanceof ValueExpression) {
            return new ConstantEvaluator(expr.getValue());
        }
        if (expr instanceof BinaryOperation) {
            BinaryOperation op = (BinaryOperation) expr;
            return new BinaryEvaluator(convert(op.getLeft()), op.getOperator(), convert(op.getRight()));
        }
        if (expr instanceof ComparisonExpression) {
            return convertComparison((ComparisonExpression) expr);
        }
        if (expr instanceof DistinctExpression) {
            return convertDistinct((DistinctExpression) expr);
        }
        if (expr instanceof FunctionExpression) {
            return convertFunction((FunctionExpression) expr);
        }
        if (expr instanceof ColumnExpression) {
            ColumnExpression columnExpr = (ColumnExpression) expr;
            return new ExpressionWrapper(columnExpr);
        }
        if (expr instanceof LiteralExpression) {
            return convertLiteral((LiteralExpression) expr);
        }
        if (expr instanceof AliasExpression) {
            // An alias adds no evaluator of its own: the aliased expression is converted directly.
            return convert(((AliasExpression) expr).getExpression());
        }
        if (expr instanceof UnaryExpression) {
            // The operand is converted and wrapped in a NegatingFilter; the unary operator itself
            // is not read here.
            return new NegatingFilter(convert(((UnaryExpression) expr).getOperand()));
        }
        if (expr instanceof RangeExpression) {
            RangeExpression range = (RangeExpression) expr;
            return new LogicalExpression(convert(range.getLeft()), range.getOperator(), convert(range.getRight()));
        }
        if (expr instanceof SubQuery) {
            return new SubQueryEvaluator((SubQuery) expr);
        }
        if (expr instanceof RowValue) {
            // A bare RowValue is first wrapped in a SubQuery, so it is evaluated like a subquery.
            return new SubQueryEvaluator(new SubQuery((RowValue) expr));
        }
        // With SupportIntervalExpressions off, which is the default here, an interval expression
        // matches nothing below and ends in the Unsupported expression error.
        if (expr instanceof IntervalExpression && Settings.current.getBoolean(ConfigKey.SupportIntervalExpressions, false)) {
            return new IntervalEvaluator((IntervalExpression) expr);
        }
        if (expr instanceof ParameterExpression) {
            return new ParameterEvaluator(((ParameterExpression) expr).getParameter());
        }
        if (expr instanceof RowExpression) {
            // A row expression's values are copied into a RowValue inside a SubQuery, but unlike a
            // bare RowValue it gets an ExpressionWrapper rather than a SubQueryEvaluator.
            RowExpression row = (RowExpression) expr;
            RowValue rowValue = new RowValue(row.getValues());
            SubQuery subQuery = new SubQuery(rowValue);
            return new ExpressionWrapper(subQuery);
        }
        // instanceof is false for null, so null passes every check above and is handled only here,
        // yielding no evaluator.
        if (expr == null) {
            return null;
        }
        throw ExceptionFactory.create(ErrorCategory.SQL, "Unsupported expression.");
    }

    /**
     * Arguments are laid out as the CASE operand, then WHEN/THEN pairs, then an optional ELSE. A
     * null operand leaves compareExpr null. Example: [x, 1, 'a', 2, 'b', 'z'] gives operand x,
     * clauses (1,'a') and (2,'b'), and ELSE 'z'.
     */
    protected ExpressionEvaluator convertCase(FunctionExpression expr) throws Exception {
        ColumnList args = expr.getArguments();
        if (args.size() == 0) {
            throw ExceptionFactory.create(ErrorCategory.SQL, "Invalid CASE clause.");
        }
        ExpressionEvaluator compareExpr = null;
        // The capacity equals the pair count when there is no ELSE; for example, 5 arguments give
        // 2.
        List<WhenClause> whenClauses = new ArrayList<>((args.size() - 1) / 2);
        Expression conditionExpr = (Expression) args.get(0);
        if (conditionExpr != null) {
            compareExpr = convert(conditionExpr);
        }
        WhenClause elseClause = null;
        // A pair is taken only while two arguments remain, so after the loop at most one argument
        // is left over.
        int i = 1;
        while (i + 1 < args.size()) {
            ExpressionEvaluator whenExpr = convert((Expression) args.get(i++));
            if (i >= args.size()) {
                throw ExceptionFactory.create(ErrorCategory.SQL, "It expects the THEN clause.");
            }
            ExpressionEvaluator thenExpr = convert((Expression) args.get(i++));
            WhenClause clause = new WhenClause(whenExpr, thenExpr);
            whenClauses.add(clause);
        }
        // a trailing odd argument is the ELSE branch
        if (i < args.size()) {
            ExpressionEvaluator elseExpr = convert((Expression) args.get(i));
            // The ELSE is kept apart from whenClauses but built the same way, with a constant TRUE
            // as its condition.
            elseClause = new WhenClause(ConstantEvaluator.TRUE, elseExpr);
        }
        return new CaseEvaluator(expr, compareExpr, whenClauses, elseClause);
    }

    protected ExpressionEvaluator convertLiteral(LiteralExpression expr) throws Exception {
        return new ConstantEvaluator(expr.getValue());
    }

    /**
     * CASE is checked before the arguments are converted because its arguments are converted pair
     * by pair in convertCase. Names are matched case-insensitively, and unknown names fall through
     * to the GenericFunctionEvaluator (the FunctionRegistry).
     */
    protected ExpressionEvaluator convertFunction(FunctionExpression expr) throws Exception {
        String fname = expr.getName();
        if (StringUtil.equalsIgnoreCase("CASE", fname)) {
            return convertCase(expr);
        }
        ColumnList args = expr.getArguments();
        List<ExpressionEvaluator> arguments = new ArrayList<>(args.size());
        // Arguments are converted in order before the name is checked, so an unsupported argument
        // fails even for CAST or an unknown function.
        for (int i = 0; i < args.size(); i++) {
            arguments.add(convert((Expression) args.get(i)));
        }
        if (StringUtil.equalsIgnoreCase("CAST", fname)) {
            return new CastEvaluator(expr, arguments);
        }
        if (StringUtil.equalsIgnoreCase("GREATEST", fname)) {
            return new GreatestEvaluator(expr, arguments);
        }
        if (StringUtil.equalsIgnoreCase("LEAST", fname)) {
            return new LeastEvaluator(expr, arguments);
        }
        if (StringUtil.equalsIgnoreCase("ABS", fname)) {
            return new AbsEvaluator(expr, arguments);
        }
        if (StringUtil.equalsIgnoreCase("POWER", fname)) {
            return new PowerEvaluator(expr, arguments);
        }
        if (StringUtil.equalsIgnoreCase("EXPR", fname)) {
            return new ExprEvaluator(expr, arguments);
        }
        if (StringUtil.equalsIgnoreCase("ISNULL", fname)) {
            return new IsNullEvaluator(expr, arguments);
        }
        if (StringUtil.equalsIgnoreCase("SUM", fname)) {
            return new SumEvaluator(expr, arguments);
        }
        if (StringUtil.equalsIgnoreCase("AVG", fname)) {
            return new AvgEvaluator(expr, arguments);
        }
        if (StringUtil.equalsIgnoreCase("NEGATE", fname)) {
            return new NegateEvaluator(expr, arguments);
        }
        if (StringUtil.equalsIgnoreCase("_ROW_NUMBER_", fname)) {
            return new RowNumberEvaluator(expr, arguments);
        }
        if (StringUtil.equalsIgnoreCase("MOD", fname)) {
            return new ModEvaluator(expr, arguments);
        }
        // The five JSON names share one evaluator, which is told through fname which of them was
        // called.
        if (StringUtil.equalsIgnoreCase("JSON_EXTRACT", fname) || StringUtil.equalsIgnoreCase("JSON_COUNT", fname) || StringUtil.equalsIgnoreCase("JSON_SUM", fname) ||
                StringUtil.equalsIgnoreCase("JSON_MIN", fname) || StringUtil.equalsIgnoreCase("JSON_MAX", fname)) {
            return new JsonEvaluator(expr, fname, arguments);
        }
        return new GenericFunctionEvaluator(expr, expr.getName(), arguments);
    }

    private BoolEvaluator convertComparison(ComparisonExpression expr) throws Exception {
        // A FALSE operator yields a constant boolean FALSE without converting either operand.
        if (expr.getOperator() == ComparisonOperator.FALSE) return new ConstantEvaluator(new TypedValue(DataType.BOOLEAN, "FALSE"));
        Expression left = expr.getLeft();
        Expression right = expr.getRight();
        ComparisonOperator comparisonOp = expr.getOperator();
        // These four operators compare rows of values, so both sides go through list conversion
        // instead of becoming single evaluators.
        if (comparisonOp == ComparisonOperator.IN || comparisonOp == ComparisonOperator.NOT_IN || comparisonOp == ComparisonOperator.DISTINCT_FROM || comparisonOp == ComparisonOperator.NOT_DISTINCT_FROM) {
            return convertInList(left, right, comparisonOp);
        }
        ExpressionEvaluator leftEvaluator = convert(left);
        ExpressionEvaluator rightEvaluator = convert(right);
        return new BinaryComparisonEvaluator(leftEvaluator, comparisonOp, rightEvaluator);
    }

    private BinaryComparisonEvaluator convertDistinct(DistinctExpression expr) throws Exception {
        Expression left = expr.getLeft();
        Expression right = expr.getRight();
        boolean ne = expr.isNegated();
        // isNegated maps to NOT_DISTINCT_FROM, so both IS DISTINCT FROM forms share the list path.
        return convertInList(left, right, ne ? ComparisonOperator.NOT_DISTINCT_FROM : ComparisonOperator.DISTINCT_FROM);
    }

    private BinaryComparisonEvaluator convertInList(Expression left, Expression right, ComparisonOperator operator) throws Exception {
        // The left side always becomes one row, and the right side a list of rows.
        List leftExpressions = toExpressionList(left);
        List rightExpressions = toNestedExpressionList(right);
        return new BinaryComparisonEvaluator(leftExpressions, operator, rightExpressions);
    }

    private List<ExpressionEvaluator> toExpressionList(Expression expression) throws Exception {
        // An ExpressionList contributes one evaluator per item, in order; any other expression
        // becomes a one-item list.
        if (expression instanceof ExpressionList) {
            Expression[] items = ((ExpressionList) expression).getItems();
            List<ExpressionEvaluator> rowExpressions = new ArrayList<>(items.length);
            for (int i = 0; i < items.length; i++) {
                rowExpressions.add(convert(items[i]));
            }
            return rowExpressions;
        }
        List<ExpressionEvaluator> singleValue = new ArrayList<>(1);
        singleValue.add(convert(expression));
        return singleValue;
    }

    private List<List<ExpressionEvaluator>> toNestedExpressionList(Expression expression) throws Exception {
        List<List<ExpressionEvaluator>> result = new ArrayList<>();
        // A single non-list expression becomes one row holding one value.
        if (!(expression instanceof ExpressionList)) {
            List<ExpressionEvaluator> item = new ArrayList<>(1);
            item.add(convert(expression));
            result.add(item);
            return result;
        }
        // Only the first element is tested: ((1,2),(3,4)) gives two rows of two values, while
        // (1,2,3) gives one row of three.
        Expression[] elements = ((ExpressionList) expression).getItems();
        // a list of lists is a list of row values
        if (elements.length > 0 && elements[0] instanceof ExpressionList) {
            for (int i = 0; i < elements.length; i++) {
                List<ExpressionEvaluator> nestedItem = toExpressionList(elements[i]);
                result.add(nestedItem);
            }
        } else {
            // An empty list also reaches here and becomes one empty row.
            List<ExpressionEvaluator> wrappedItem = toExpressionList(expression);
            result.add(wrappedItem);
        }
        return result;
    }
}
