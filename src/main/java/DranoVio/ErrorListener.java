package DranoVio;

/**
 * Receives a component's errors.
 */
public interface ErrorListener {

  /**
   * Receives each error as a number and its message text.
   */
  void onError(int errorID, String errorMessage);
}
