/*
 * Scans the whole SQL text once, in the constructor, into a list that always ends with an END
 * token, then serves the tokens through a cursor index. Scanning errors come out of the
 * constructor as an ExcelException with a 1-based position. The cursor never moves past END, so a
 * parser that reads beyond the statement keeps getting END rather than an index error.
 */
package DranoVio;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits SQL text into tokens up front. The current token is the one the parser looks at and has
 * not consumed; advance() consumes it, next() consumes it and returns the new current token, and
 * peek() looks one token further without consuming anything.
 */
public class Tokenizer {
    private static final String OPERATOR_CHARS = "<>=!~^&|";
    private static final String SINGLE_CHARS = "+-*/%(),.;";

    private final String sql;
    private final List<Token> tokens = new ArrayList<Token>();
    private int index;

    public Tokenizer(String sql) throws ExcelException {
        this.sql = sql;
        scan();
    }

    public Token currentToken() {
        return tokens.get(index);
    }

    public Token next() {
        advance();
        return currentToken();
    }

    public Token peek() {
        // Clamped to the last token, so peeking from END or from the token just before it returns
        // END.
        return tokens.get(Math.min(index + 1, tokens.size() - 1));
    }

    public void advance() {
        // Stays on END once it is reached, so repeated calls do no harm.
        if (index < tokens.size() - 1) {
            index++;
        }
    }

    private void scan() throws ExcelException {
        int i = 0;
        int n = sql.length();
        while (i < n) {
            char c = sql.charAt(i);
            int start = i;
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '-' && i + 1 < n && sql.charAt(i + 1) == '-') {
                while (i < n && sql.charAt(i) != '\n') i++;
            } else if (c == '/' && i + 1 < n && sql.charAt(i + 1) == '*') {
                int end = sql.indexOf("*/", i + 2);
                if (end < 0) throw error("Unterminated comment", start);
                i = end + 2;
            } else if (c == '\'') {
                i = quoted(start, '\'', Token.Kind.STRING, "string literal");
            } else if (c == '"') {
                i = quoted(start, '"', Token.Kind.QUOTED_IDENTIFIER, "quoted name");
            } else if (c == '`') {
                i = quoted(start, '`', Token.Kind.QUOTED_IDENTIFIER, "quoted name");
            } else if (c == '[') {
                i = quoted(start, ']', Token.Kind.QUOTED_IDENTIFIER, "bracketed name");
            } else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(sql.charAt(i + 1)))) {
                while (i < n && (Character.isDigit(sql.charAt(i)) || sql.charAt(i) == '.')) i++;
                // An exponent is taken only when a digit follows the e and its optional sign: in
                // "1e+x" the number stays "1", then "e", "+" and "x" become separate tokens.
                if (i < n && (sql.charAt(i) == 'e' || sql.charAt(i) == 'E')) {
                    int j = i + 1;
                    if (j < n && (sql.charAt(j) == '+' || sql.charAt(j) == '-')) j++;
                    if (j < n && Character.isDigit(sql.charAt(j))) {
                        i = j;
                        while (i < n && Character.isDigit(sql.charAt(i))) i++;
                    }
                }
                // Digits and dots are read together, so ".5" and "1." are each one NUMBER token,
                // kept as written.
                add(Token.Kind.NUMBER, sql.substring(start, i), start);
            } else if (c == '?') {
                add(Token.Kind.PARAMETER, "?", start);
                i++;
            } else if (c == '@') {
                i++;
                // Up to two leading @ stay in the token text, so @@x gives PARAMETER "@@x"; a lone
                // @ fails the length check below.
                if (i < n && sql.charAt(i) == '@') i++;
                while (i < n && isNameChar(sql.charAt(i))) i++;
                if (i - start < 2) throw error("Parameter name expected", start);
                add(Token.Kind.PARAMETER, sql.substring(start, i), start);
            } else if (isNameChar(c)) {
                while (i < n && (isNameChar(sql.charAt(i)) || sql.charAt(i) == '$')) i++;
                // A name may continue with $ but not start with it, so "a$b" is one identifier,
                // while a leading $ falls through to the unexpected-character error.
                add(Token.Kind.IDENTIFIER, sql.substring(start, i), start);
            } else if (OPERATOR_CHARS.indexOf(c) >= 0) {
                while (i < n && OPERATOR_CHARS.indexOf(sql.charAt(i)) >= 0) i++;
                // Any run of operator characters is one symbol: "a<=-1" gives "<=" and then "-",
                // since - is a single character and not part of the run.
                add(Token.Kind.SYMBOL, sql.substring(start, i), start);
            } else if (SINGLE_CHARS.indexOf(c) >= 0) {
                add(Token.Kind.SYMBOL, String.valueOf(c), start);
                i++;
            } else {
                throw error("Unexpected character '" + c + "'", start);
            }
        }
        // END sits at position n+1, one past the last character, so an error reported against it
        // points just past the text.
        add(Token.Kind.END, "", n);
    }

    /**
     * Reads a quoted token; a doubled closing quote stands for one quote character.
     */
    private int quoted(int start, char close, Token.Kind kind, String what) throws ExcelException {
        StringBuilder sb = new StringBuilder();
        int i = start + 1;
        while (true) {
            // Running out of text before the closing character fails at the opening quote's
            // position.
            if (i >= sql.length()) throw error("Unterminated " + what, start);
            char c = sql.charAt(i++);
            if (c == close) {
                // A doubled closing character stands for one: 'it''s' reads as it's, and [a]]b]
                // reads as a]b.
                if (i < sql.length() && sql.charAt(i) == close) {
                    sb.append(c);
                    i++;
                } else {
                    break;
                }
            } else {
                sb.append(c);
            }
        }
        add(kind, sb.toString(), start);
        return i;
    }

    private static boolean isNameChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_';
    }

    private void add(Token.Kind kind, String text, int offset) {
        // Offsets are 0-based while scanning and stored 1-based, so offset 0 becomes position 1.
        tokens.add(new Token(kind, text, offset + 1));
    }

    private ExcelException error(String message, int offset) {
        return new ExcelException(message + " at position " + (offset + 1) + ".");
    }
}
