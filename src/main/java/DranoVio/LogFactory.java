package DranoVio;

/**
 * The logger of a statement: silent unless the connection property Verbosity is 1 or more.
 */
public final class LogFactory {

  private LogFactory() {
  }

  public static Logger getLogger(ExecutionContext context) {
    // A null context or configuration gives the silent logger.
    QuerySettings settings = context == null ? null : (QuerySettings) context.getConfiguration();
    String verbosity = settings == null ? null : settings.getString("Verbosity");
    String logfile = settings == null ? null : settings.getString("Logfile");
    // Needs Verbosity above 0 and a Logfile that is not empty. Verbosity falls back to 0.
    return StringUtil.toInt(verbosity, 0) > 0 && !StringUtil.isEmpty(logfile) ? new Logger(logfile)
        : new SilentLogger();
  }
}
