package DranoVio;

/**
 * The texts of the messages the engine logs.
 */
public final class LogMessages {

  /**
   * Logged when a column's value cannot be computed.
   */
  public static final String EVALUATION_FAILED = "The evaluation of a column failed.";

  private LogMessages() {
  }
}
