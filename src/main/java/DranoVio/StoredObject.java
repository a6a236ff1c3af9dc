package DranoVio;

/**
 * An object kept in a connection's ObjectStore; it is closed when the connection closes.
 */
public abstract class StoredObject {
  /**
   * May throw any checked exception, not only ExcelException.
   */
  public abstract void close() throws Exception;
}
