package DranoVio;

/**
 * How important a log message is.
 */
public enum LogLevel {
  /**
   * Keep the order: Logger maps levels 0 to 3 onto these by position.
   */
  ERROR, WARNING, INFO, DEBUG
}
