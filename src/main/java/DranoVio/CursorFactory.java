package DranoVio;

/**
 * Opens cursors over the results of a store.
 */
public interface CursorFactory {

  /** The rows of the result at the index of the store. */
  java.util.Iterator<Object[]> open(int index);
}
