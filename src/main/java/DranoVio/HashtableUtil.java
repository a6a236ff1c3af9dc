package DranoVio;

import java.util.Hashtable;

/**
 * Typed access to the untyped tables the ASN.1 classes keep.
 */
final class HashtableUtil {

  private HashtableUtil() {
  }

  /**
   * The raw Hashtable put raises an unchecked warning, which is silenced in this one place.
   */
  @SuppressWarnings("unchecked")
  static void put(Hashtable table, Object key, Object value) {
    table.put(key, value);
  }

  static Object get(Hashtable table, Object key) {
    return table.get(key);
  }
}
