package DranoVio;

import java.util.EnumMap;
import java.util.Map;

/**
 * The engine settings in force. Values are strings; a list setting is comma-separated.
 */
public class Settings {
    /**
     * One shared, replaceable instance; assigning a new one changes the settings every reader
     * sees.
     */
    public static Settings current = new Settings();

    private final Map<ConfigKey, String> values = new EnumMap<ConfigKey, String>(ConfigKey.class);

    public void set(ConfigKey key, String value) {
        values.put(key, value);
    }

    public String getString(ConfigKey key) {
        return values.get(key);
    }

    public boolean getBoolean(ConfigKey key, boolean dflt) {
        return StringUtil.toBoolean(values.get(key), dflt);
    }

    /**
     * Returns null when the setting is not set or empty.
     */
    public String[] getStringArray(ConfigKey key) {
        String value = values.get(key);
        if (StringUtil.isNullOrEmpty(value)) {
            return null;
        }
        // " a, b ,c" gives "a", "b", "c". Trailing empty items are dropped by split, but ",a"
        // keeps a leading "".
        String[] items = value.split(",");
        for (int i = 0; i < items.length; i++) {
            items[i] = items[i].trim();
        }
        return items;
    }
}
