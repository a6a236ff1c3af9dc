/*
 * Evaluates AND or OR over two operand evaluators using three-valued logic, with a null operand
 * meaning unknown. Both operands are evaluated before the operator is examined, so there is no
 * short-circuit, and each non-null value is converted by the context's converter, defaulting to
 * false. Any operator other than And is handled as OR.
 */
package DranoVio;

/**
 * Defines a logical expression, such as AND or OR.
 */
public final class LogicalExpression extends BoolEvaluator {
    private final ExpressionEvaluator leftOperand;
    private final ExpressionEvaluator rightOperand;
    private final RangeOperator operator;

    /**
     * Constructs a LogicalExpression instance.
     */
    public LogicalExpression(ExpressionEvaluator leftOperand, RangeOperator operator,
                             ExpressionEvaluator rightOperand) {
        this.leftOperand = leftOperand;
        this.operator = operator;
        this.rightOperand = rightOperand;
    }

    /**
     * Evaluates this expression.
     */
    @Override
    public Object evaluate(EvalContext context, EvalArguments row) throws Exception {
        Object left, right, value = null;

        left = this.leftOperand.evaluate(context, row);
        right = rightOperand.evaluate(context, row);

        // AND: a known false side gives FALSE, a known true side beside a null gives null, and two
        // nulls give null; e.g. left null and right converting to false yields FALSE.
        if (operator == RangeOperator.And) {
            if (left != null && right != null)
                value = context.getConverter().toBoolean(left, false) && context.getConverter().toBoolean(right, false);
            else if (left != null)
                value = context.getConverter().toBoolean(left, false) ? null : Boolean.valueOf(
                        false);
            else if (right != null)
                value = context.getConverter().toBoolean(right, false) ? null : Boolean.valueOf(
                        false);
            else
                value = null;
        } else {
            // OR: a known true side gives TRUE even beside a null, while false beside null gives
            // null.
            if (left != null && right != null)
                value = context.getConverter().toBoolean(left, false) || context.getConverter().toBoolean(right, false);
            else if (left != null)
                value = context.getConverter().toBoolean(left, false) ? Boolean.valueOf(true) : null;
            else if (right != null)
                value = context.getConverter().toBoolean(right, false) ? Boolean.valueOf(true) : null;
            else
                value = null;
        }

        return value;
    }

    /**
     * Returns the result type of this expression.
     */
    @Override
    public DataType getDataType(EvalContext context) throws Exception {
        return DataType.BOOLEAN;
    }

    /**
     * Returns whether this is deterministic.
     */
    @Override
    public boolean isDeterministic() throws Exception {
        // Deterministic only when both operands are.
        return leftOperand.isDeterministic() && rightOperand.isDeterministic();
    }
}
