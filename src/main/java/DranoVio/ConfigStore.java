package DranoVio;

import java.util.HashMap;

/**
 * A per-connection-string store of string properties held only in memory. setInt and remove do
 * nothing, and contains always reports true.
 */
class ConfigStore implements PropertyStore
{
    private static final Object lock = new Object();
    private static final HashMap<String, ConfigStore> instances = new HashMap<String, ConfigStore>();

    private HashMap<String, String> values = new HashMap<String, String>();

    public static ConfigStore getInstance(String connectionString)
    {
        synchronized (lock)
        {
            // Checked under the lock, so that the plain HashMap is never read while another thread
            // writes to it and two callers cannot create two stores for the same connection string.
            if (instances.containsKey(connectionString))
            {
                return instances.get(connectionString);
            }

            ConfigStore configInstance = new ConfigStore();
            instances.put(connectionString, configInstance);
            return configInstance;
        }
    }

    @Override
    public boolean contains(String key) throws Exception
    {
        return true;
    }

    @Override
    public String get(String propName) throws Exception
    {
        if (values.containsKey(propName))
        {
            return values.get(propName);
        }
        return null;
    }

    @Override
    public void setInt(String propName, int propValue) throws Exception
    {
        //do nothing
    }

    @Override
    public void set(String propName, String propValue) throws Exception
    {
        values.put(propName, propValue);
    }

    @Override
    public void remove(String entryName) throws Exception
    {
        //do nothing
    }
}
