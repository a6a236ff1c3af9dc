package DranoVio;

/**
 * Reads a comparison operator at the tokenizer's current token without consuming it; returns the
 * operator's text, or null when the token is not a comparison operator.
 */
public class CompareOpParser {
    private static final String[] OPERATORS = { "=", "<>", "!=", "<", "<=", ">", ">=" };

    public String parseCompareOp(Tokenizer tokenizer) throws Exception {
        Token token = tokenizer.currentToken();
        // The first operator in the array that the token matches is returned, so the array order
        // decides between "<" and "<=" when both match.
        for (String op : OPERATORS) {
            if (token.matches(op)) {
                return op;
            }
        }
        return null;
    }
}
