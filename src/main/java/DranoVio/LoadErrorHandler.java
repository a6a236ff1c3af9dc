package DranoVio;

/**
 * Told about each key that failed to load from a key ring.
 */
interface LoadErrorHandler {

  /**
   * Called once for each key that failed to load, with its message.
   */
  void onError(String message, int length);
}
