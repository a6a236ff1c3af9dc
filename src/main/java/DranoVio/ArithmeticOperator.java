/*
 * Pairs each arithmetic operator with its SQL symbol. fromSymbol maps a symbol back by exact
 * match.
 */
package DranoVio;

/**
 * The operators of a BinaryOperation.
 */
public enum ArithmeticOperator {
    ADD("+"),
    SUBTRACT("-"),
    MULTIPLY("*"),
    DIVIDE("/"),
    MODULO("%");

    private final String symbol;

    ArithmeticOperator(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }

    static ArithmeticOperator fromSymbol(String symbol) {
        for (ArithmeticOperator op : values()) {
            if (op.symbol.equals(symbol)) {
                return op;
            }
        }
        // An unknown symbol gives null. For example, "%" gives MODULO and "^" gives null.
        return null;
    }
}
