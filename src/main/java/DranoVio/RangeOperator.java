package DranoVio;

/**
 * The operators of a RangeExpression.
 */
public enum RangeOperator {
    /**
     * valueOf needs the exact case "And" or "Or".
     */
    And,
    Or
}
