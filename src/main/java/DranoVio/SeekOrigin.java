/*
 * Lists the three seek origins: BEGIN, CURRENT and END.
 */
package DranoVio;

public enum SeekOrigin {

    BEGIN, CURRENT, END
}
