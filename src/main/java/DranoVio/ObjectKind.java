package DranoVio;

/**
 * The kind of object a GRANT or REVOKE names after ON.
 */
public enum ObjectKind {
    TABLE,
    FUNCTION,
    PROCEDURE
}
