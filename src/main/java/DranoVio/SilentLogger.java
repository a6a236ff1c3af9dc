package DranoVio;

/**
 * A logger that writes nothing.
 */
public class SilentLogger extends Logger {

  /**
   * Hands Logger no target; log() below ignores every message, so nothing is written.
   */
  public SilentLogger() {
    super(null);
  }

  @Override
  public void log(String message, LogLevel level) {
  }
}
