/*
 * Reads an optional TABLE, FUNCTION or PROCEDURE keyword from the token stream and records which
 * kind of object it names.
 */
package DranoVio;

final class ObjectTypeParser {
    private final Tokenizer tokenizer;
    private ObjectKind type = ObjectKind.TABLE;

    public ObjectTypeParser(Tokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    /**
     * The tokenizer advances only when a keyword matches; otherwise the token is left for the
     * caller and the type stays TABLE.
     */
    public void parse() throws Exception {
        Token token = this.tokenizer.currentToken();
        if (token.matches("TABLE")) {
            this.type = ObjectKind.TABLE;
            this.tokenizer.advance();
        } else if (token.matches("FUNCTION")) {
            this.type = ObjectKind.FUNCTION;
            this.tokenizer.advance();
        } else if (token.matches("PROCEDURE")) {
            this.type = ObjectKind.PROCEDURE;
            this.tokenizer.advance();
        }
    }

    public ObjectKind getType() {
        return this.type;
    }
}
