package DranoVio;

/**
 * Told when the statement of a context has finished, with the number of rows it gave.
 */
public interface ContextCallback {
  void finished(int rowCount);
}
