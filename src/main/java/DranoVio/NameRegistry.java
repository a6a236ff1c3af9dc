package DranoVio;

import java.util.Map;
import java.util.TreeMap;

/**
 * Column names registered for a table function (pseudo columns); a query that selects one
 * cannot run in parallel.
 */
public final class NameRegistry {

  /**
   * Names compare ignoring case, so "Row" and "ROW" are the same entry.
   */
  private static final Map<String, FunctionInfo> NAMES = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

  private NameRegistry() {
  }

  public static synchronized void register(String name, FunctionInfo owner) {
    NAMES.put(name, owner);
  }

  public static synchronized boolean isRegistered(String name) {
    // A null name is checked here because this comparator does not accept null.
    return name != null && NAMES.containsKey(name);
  }

  public static synchronized void unregister(String name, FunctionInfo owner) {
    // Removes the entry only while it still maps to this owner, so another owner's later
    // registration stays.
    NAMES.remove(name, owner);
  }
}
