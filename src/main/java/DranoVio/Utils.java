package DranoVio;

/**
 * Small helpers shared by the driver.
 */
final class Utils {

  private Utils() {
  }

  /**
   * A new, not yet started thread that runs the task.
   */
  static Thread newThread(Runnable task) {
    return new Thread(task);
  }
}
