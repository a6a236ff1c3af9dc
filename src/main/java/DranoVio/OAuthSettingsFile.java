package DranoVio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The OAuth settings of a connection kept at OAuthSettingsLocation: a file of name=value lines
 * (%APPDATA% stands for the APPDATA folder, else the user's home), with memory:// an in-memory
 * store per location (ConfigStore), with registry:// a registry key (RegistrySettings).
 */
public class OAuthSettingsFile implements PropertyStore {
  private final File file;

  private OAuthSettingsFile(File file) {
    this.file = file;
  }

  public static PropertyStore open(String location) {
    if (StringUtil.startsWith(location, "memory://", true)) {
      return ConfigStore.getInstance(location);
    }
    if (StringUtil.startsWith(location, "registry://", true)) {
      return new RegistrySettings(location);
    }
    // The home folder is used when APPDATA is not set.
    String appData = StringUtil.ifEmpty(System.getenv("APPDATA"), System.getProperty("user.home"));
    // Every %APPDATA% in the location is replaced, wherever it appears.
    return new OAuthSettingsFile(new File(location.replace("%APPDATA%", appData)));
  }

  private Properties load() throws Exception {
    Properties values = new Properties();
    // A file that does not exist yet reads as an empty set, so contains gives false and get gives
    // null instead of failing.
    if (file.isFile()) {
      try (InputStream in = new FileInputStream(file)) {
        values.load(in);
      }
    }
    return values;
  }

  private void save(Properties values) throws Exception {
    // Creates the missing parent folders so that the first write to a new location succeeds; a
    // bare file name has no parent to create.
    if (file.getParentFile() != null) {
      file.getParentFile().mkdirs();
    }
    try (OutputStream out = new FileOutputStream(file)) {
      values.store(out, "OAuth settings");
    }
  }

  @Override
  public boolean contains(String key) throws Exception {
    return load().containsKey(key);
  }

  @Override
  public String get(String key) throws Exception {
    return load().getProperty(key);
  }

  @Override
  public void setInt(String key, int value) throws Exception {
    set(key, String.valueOf(value));
  }

  @Override
  public void set(String key, String value) throws Exception {
    Properties values = load();
    // A null value deletes the key, which is how remove works.
    if (value == null) {
      values.remove(key);
    } else {
      values.setProperty(key, value);
    }
    save(values);
  }

  @Override
  public void remove(String key) throws Exception {
    set(key, null);
  }
}
