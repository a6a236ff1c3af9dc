package DranoVio;

/**
 * How a statement is executed: adaptive means the thread count follows the measured speed.
 */
public class ExecutionMetadata {

  private final boolean adaptive;

  /**
   * Fixed at construction.
   */
  public ExecutionMetadata(boolean adaptive) {
    this.adaptive = adaptive;
  }

  public boolean isAdaptive() {
    return adaptive;
  }
}
