package DranoVio;

/**
 * The callbacks a statement context hands out.
 */
public final class ContextCallbacks {

  private ContextCallbacks() {
  }

  /** Stops the context's tracing once its statement has finished. */
  public static class StatementCallback implements ContextCallback {

    private final StatementContext context;

    public StatementCallback(StatementContext context) {
      this.context = context;
    }

    @Override
    public void finished(int rowCount) {
      // The row count is not looked at; any finish stops the tracing.
      context.setActive(false);
    }
  }
}
