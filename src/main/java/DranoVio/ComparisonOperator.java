package DranoVio;

/**
 * The operators of a ComparisonExpression. IN and NOT_IN take an ExpressionList or a SubQuery on
 * the right; IS_NULL and IS_NOT_NULL have no right operand; CUSTOM is an operator from the
 * SQLDialectCustomCompareOp setting, whose text the expression keeps.
 */
public enum ComparisonOperator {
    EQ("="),
    NE("<>"),
    LT("<"),
    LE("<="),
    GT(">"),
    GE(">="),
    LIKE("LIKE"),
    IN("IN"),
    NOT_IN("NOT IN"),
    IS_NULL("IS NULL"),
    IS_NOT_NULL("IS NOT NULL"),
    DISTINCT_FROM("IS DISTINCT FROM"),
    NOT_DISTINCT_FROM("IS NOT DISTINCT FROM"),
    FALSE("FALSE"),
    /**
     * With no symbol, CUSTOM is never returned by fromSymbol.
     */
    CUSTOM(null);

    private final String symbol;

    ComparisonOperator(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }

    static ComparisonOperator fromSymbol(String symbol) {
        // "!=" is another spelling of NE and has no constant of its own.
        if ("!=".equals(symbol)) {
            return NE;
        }
        for (ComparisonOperator op : values()) {
            // The match is exact and case-sensitive, so "like" gives null. A null symbol throws
            // NullPointerException here.
            if (symbol.equals(op.symbol)) {
                return op;
            }
        }
        return null;
    }
}
