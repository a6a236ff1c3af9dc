package DranoVio;

/**
 * The OAuth settings at a registry:// location: the values of that key under HKEY_CURRENT_USER,
 * read through WindowsRegistry. WindowsRegistry only reads, so the values a connection stores are
 * kept in memory for the location (ConfigStore) and read before the registry's.
 */
class RegistrySettings implements PropertyStore {
  private static final int HKEY_CURRENT_USER = -2147483647;
  private final String key;
  private final ConfigStore stored;

  RegistrySettings(String location) {
    this.key = location.substring("registry://".length());
    this.stored = ConfigStore.getInstance(location);
  }

  @Override
  public boolean contains(String name) throws Exception {
    return get(name) != null;
  }

  @Override
  public String get(String name) throws Exception {
    String value = stored.get(name);
    // An empty registry value counts as absent, so contains gives false for it.
    return value != null ? value : StringUtil.ifEmpty(WindowsRegistry.readRegistryString(HKEY_CURRENT_USER, key, name), null);
  }

  @Override
  public void setInt(String name, int value) throws Exception {
    stored.set(name, String.valueOf(value));
  }

  @Override
  public void set(String name, String value) throws Exception {
    stored.set(name, value);
  }

  @Override
  public void remove(String name) throws Exception {
    // Nothing is removed from the registry, which is only ever read.
    stored.set(name, null);
  }
}
