package DranoVio;

/**
 * The connection settings the query engine reads (QueryEngineMode, engine ConfigKeys), and the
 * stores its results go to.
 */
public interface QuerySettings {

  /** The value of a connection property, by name in any case; null when not set. */
  String getString(String name);

  default boolean getBoolean(ConfigKey key, boolean dflt) {
    // The property looked up is the enum constant's name.
    return StringUtil.toBoolean(getString(key.name()), dflt);
  }

  default ResultStore getPrimaryStore() {
    // Each call returns a new ResultStore unless an implementation overrides it.
    return new ResultStore();
  }

  default ResultStore getSecondaryStore() {
    return new ResultStore();
  }
}
