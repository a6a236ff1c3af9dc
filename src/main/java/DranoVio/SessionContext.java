package DranoVio;

/**
 * The session a reader works for: its connection settings.
 */
public class SessionContext {

  private final QuerySettings settings;

  public SessionContext(QuerySettings settings) {
    // The settings object is shared with the caller, not copied.
    this.settings = settings;
  }

  public QuerySettings getSettings() {
    return settings;
  }
}
