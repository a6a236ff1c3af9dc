package DranoVio;

/**
 * One token of SQL text. Keywords are not a kind of their own: a plain identifier or a symbol is
 * tested against a keyword with matches(), which ignores case.
 */
public class Token {
    /**
     * END marks the end of the text, so a parser can stop without a null token.
     */
    public enum Kind { IDENTIFIER, QUOTED_IDENTIFIER, STRING, NUMBER, PARAMETER, SYMBOL, END }

    public final Kind kind;
    /** The token as it reads, without quotes for quoted identifiers and strings. */
    public final String text;
    /** 1-based character position in the SQL text. */
    public final int position;

    public Token(Kind kind, String text, int position) {
        this.kind = kind;
        this.text = text;
        this.position = position;
    }

    /**
     * Case-insensitive test against a keyword or symbol; quoted names and string literals never
     * match, so "SELECT" in quotes stays a name.
     */
    public boolean matches(String keyword) {
        // STRING, NUMBER, PARAMETER and END never match either.
        return (kind == Kind.IDENTIFIER || kind == Kind.SYMBOL) && text.equalsIgnoreCase(keyword);
    }

    public boolean isEnd() {
        return kind == Kind.END;
    }

    @Override
    public String toString() {
        // Meant for messages: END reads as words, other tokens are quoted, as in 'FROM'.
        return kind == Kind.END ? "end of statement" : "'" + text + "'";
    }
}
