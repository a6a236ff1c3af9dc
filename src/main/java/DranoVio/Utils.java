package DranoVio;

/**
 * Small helpers and constants shared by the driver.
 */
final class Utils {
  static final byte[] EMPTY_BYTES = new byte[0];

  private Utils() {
  }

  /**
   * A new, not yet started thread that runs the task.
   */
  static Thread newThread(Runnable task) {
    return new Thread(task);
  }
}
