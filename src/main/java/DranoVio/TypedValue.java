/*
 * An immutable literal; the factories give NULL and UNKNOWN values whose text is null.
 */
package DranoVio;

/**
 * A literal value: its type and its text as written (without quotes for strings).
 */
public class TypedValue {
    private final DataType type;
    private final String text;

    public TypedValue(DataType type, String text) {
        this.type = type;
        this.text = text;
    }

    public static TypedValue nullValue() {
        return new TypedValue(DataType.NULL, null);
    }

    public static TypedValue unknown() {
        return new TypedValue(DataType.UNKNOWN, null);
    }

    public DataType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // Strings are quoted again with inner quotes doubled, so it's becomes 'it''s'; other types
        // print their text, and null text prints as null.
        return type == DataType.STRING ? "'" + text.replace("'", "''") + "'" : String.valueOf(text);
    }
}
