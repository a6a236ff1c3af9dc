package DranoVio;

import java.util.Iterator;

/**
 * Cursors over the results kept in a ResultStore.
 */
public class DefaultCursorFactory implements CursorFactory {

  private final ResultStore store;

  public DefaultCursorFactory(ResultStore store) {
    this.store = store;
  }

  @Override
  public Iterator<Object[]> open(int index) {
    // Cursors opened at the same index walk the rows of the same stored result.
    return store.getResults().get(index).getRows().iterator();
  }
}
