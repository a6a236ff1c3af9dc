package DranoVio;

/**
 * The type of a literal value as the parser reads it.
 */
public enum DataType {
    UNKNOWN,
    NULL,
    BOOLEAN,
    INTEGER,
    DECIMAL,
    STRING
}
