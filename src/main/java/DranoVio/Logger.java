package DranoVio;

/**
 * Writes the engine's messages to java.util.logging under the name "DranoVio.engine".
 */
public class Logger {

  private static final java.util.logging.Logger LOG =
      java.util.logging.Logger.getLogger("DranoVio.engine");

  /** A message at a level (0 error ... 3 debug) with the exception it is about. */
  public void log(int level, String message, Exception e) {
    log(message + " " + StringUtil.errorMessage(e), LogLevel.values()[Math.min(level, 3)]);
  }

  public void log(String message, LogLevel level) {
    LOG.log(level == LogLevel.ERROR ? java.util.logging.Level.SEVERE
        : level == LogLevel.WARNING ? java.util.logging.Level.WARNING
        : level == LogLevel.INFO ? java.util.logging.Level.INFO : java.util.logging.Level.FINE,
        message);
  }
}
