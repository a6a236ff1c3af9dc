/*
 * Excel source contract: prepare and finish receive the request context, two methods exchange
 * connection properties, and three report open, read-only and closed state.
 */
package DranoVio;

public interface ExcelSourceHandler {
    void prepare(RequestContext context) throws ExcelException;

    void fillParameters(ConnectionProperties2 connection) throws ExcelException;

    void applyParameters(ConnectionProperties2 connection) throws ExcelException;

    boolean isOpen();

    boolean isReadOnly();

    boolean isClosed();

    void finish(RequestContext context) throws ExcelException;
}
