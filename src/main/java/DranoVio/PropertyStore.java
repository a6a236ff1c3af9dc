package DranoVio;

/**
 * A store of named string values (the OAuth settings of a connection).
 */
public interface PropertyStore {
  boolean contains(String key) throws Exception;

  String get(String key) throws Exception;

  void setInt(String key, int value) throws Exception;

  void set(String key, String value) throws Exception;

  void remove(String key) throws Exception;
}
