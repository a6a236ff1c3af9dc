package DranoVio;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDateTime;

/**
 * Appends the engine's messages to the connection's Logfile, one line each.
 */
public class Logger {

  private final String logfile;

  public Logger(String logfile) {
    this.logfile = logfile;
  }

  /** A message at a level (0 error ... 3 debug) with the exception it is about. */
  public void log(int level, String message, Exception e) {
    // Levels above 3 are logged as DEBUG; a negative level throws ArrayIndexOutOfBoundsException.
    log(message + " " + StringUtil.errorMessage(e), LogLevel.values()[Math.min(level, 3)]);
  }

  public void log(String message, LogLevel level) {
    // Opens in append mode for each message and closes it again, so no file handle stays open.
    try (PrintWriter out = new PrintWriter(new FileWriter(logfile, true))) {
      out.println(LocalDateTime.now() + " " + level + " " + message);
    } catch (IOException e) {
      // a log that cannot be written does not stop the statement
    }
  }
}
