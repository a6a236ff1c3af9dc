package DranoVio;

import java.util.Hashtable;

/**
 * Objects a connection keeps between statements, by key; closed with the connection.
 */
public class ObjectStore {
  private final Hashtable<String, StoredObject> objects = new Hashtable<String, StoredObject>();

  public StoredObject get(String key) {
    return objects.get(key);
  }

  /**
   * A second put under the same key replaces the entry without closing the old object.
   */
  public void put(String key, StoredObject object) {
    objects.put(key, object);
  }

  /**
   * If one close throws, the objects after it stay open and the store is not cleared.
   */
  public void close() throws Exception {
    for (StoredObject object : objects.values()) {
      object.close();
    }
    objects.clear();
  }
}
