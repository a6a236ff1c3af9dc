package DranoVio;

import java.util.Hashtable;

/**
 * The connection's cache of table columns: the column rows listed for a table, by its name.
 */
public class Metadata {
  private final Hashtable<String, ConnectionProperties2> columns = new Hashtable<String, ConnectionProperties2>();

  public ConnectionProperties2 getColumns(String table) {
    // Both get and put normalize the name, so all access must go through these methods to meet the
    // same entry.
    return columns.get(StringUtil.normalizeKey(table));
  }

  public void putColumns(String table, ConnectionProperties2 list) {
    // Hashtable takes no null key or value, so a null list throws.
    columns.put(StringUtil.normalizeKey(table), list);
  }

  public void clear() {
    columns.clear();
  }
}
