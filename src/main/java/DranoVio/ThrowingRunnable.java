/*
 * A task with no arguments whose run may throw any checked exception.
 */
package DranoVio;

public interface ThrowingRunnable {
  public abstract void run() throws Exception;
}
