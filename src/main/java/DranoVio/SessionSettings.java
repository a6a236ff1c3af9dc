/*
 * Plain holder of public connection options, read and written directly with no accessors or
 * checks; nullMode starts as ReadAsNull and every other field keeps the Java default of false, 0
 * or null until set.
 */
package DranoVio;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Holds connection options/settings
 */
public class SessionSettings extends ExcelOptions {
    public boolean ignoreErrors;
    public boolean trimValues;
    public boolean useHeader;
    public boolean readOnly;
    public int timeout;
    public String username;
    public String password;
    public String host;
    public Metadata endpoint;
    public Locale locale;
    public Hashtable<String, Boolean> flagOverrides;
    public Hashtable<String, String> stringOverrides;
    public Object userData;
    public String schema;
    public boolean strict;
    public NullValueMode nullMode = NullValueMode.ReadAsNull;
    public boolean cacheResults;
    public boolean ignoreCase;
    public String[] columns;
}
