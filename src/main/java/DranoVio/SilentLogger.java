package DranoVio;

/**
 * A logger that writes nothing.
 */
public class SilentLogger extends Logger {

  @Override
  public void log(String message, LogLevel level) {
  }
}
