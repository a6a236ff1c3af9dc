package DranoVio;

/**
 * The results of one statement context in a ResultStore.
 */
public class ResultConfig {

  private final ResultStore store;

  public ResultConfig(ResultStore store) {
    this.store = store;
  }

  /**
   * Appends to the store's one list, so every config of the same store sees the result.
   */
  public void add(StatementResult result) {
    store.getResults().add(result);
  }
}
