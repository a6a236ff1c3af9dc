package DranoVio;

/**
 * What a reader computes with: the statement's evaluation context and the logger (null for
 * none).
 */
public class DriverOptions {

  private final EvalContext context;
  private final Logger logger;

  /**
   * Both values are stored as given; nothing is checked here.
   */
  public DriverOptions(EvalContext context, Logger logger) {
    this.context = context;
    this.logger = logger;
  }

  public EvalContext getContext() {
    return context;
  }

  public Logger getLogger() {
    return logger;
  }
}
