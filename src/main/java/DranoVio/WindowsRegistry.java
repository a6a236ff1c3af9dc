/*
 * Reads string values from two Windows registry roots through the native methods of the JDK's
 * registry-backed Preferences class, with the reg command line tool as fallback. The static
 * initializer looks those methods up by reflection, first with int handles and, if any int lookup
 * fails, with long handles. It records which set is usable in useLongHandles. readRegistryString
 * picks the system or user root by hkey, and readFromPrefs routes to the int path, the long path
 * or readViaRegQuery. Each native path opens the key, queries the value and closes the key, and
 * falls back to reg query when the value bytes are null.
 */
package DranoVio;

import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.prefs.Preferences;

public class WindowsRegistry {
    /**
     * The system and user Preferences roots, used as the receiver of every reflective registry
     * call.
     */
    private static Preferences userPrefs;
    private static Preferences systemPrefs;
    /**
     * Runtime class of the user root; getDeclaredMethod finds only methods declared on this exact
     * class.
     */
    private static Class<? extends Preferences> prefsClass;
    private static Method openKeyInt;
    private static Method openKeyLong;
    private static Method closeKeyInt;
    private static Method closeKeyLong;
    private static Method queryValueInt;
    private static Method queryValueLong;
    private static Method enumValueInt;
    private static Method enumValueLong;
    private static Method queryInfoInt;
    private static Method queryInfoLong;
    private static Method enumKeyInt;
    private static Method enumKeyLong;
    private static Method createKeyInt;
    private static Method createKeyLong;
    private static Method setValueInt;
    private static Method setValueLong;
    private static Method deleteKeyInt;
    private static Method deleteKeyLong;
    private static Method deleteValueInt;
    private static Method deleteValueLong;
    /**
     * True only when every long-handle lookup below succeeded.
     */
    private static boolean useLongHandles = false;

    // the JDK's registry-backed Preferences expose native registry calls; older JDKs use int handles, newer ones long
    static {
        // Both roots are fetched once, when the class loads, and every method lookup below depends
        // on the class of the user root.
        WindowsRegistry.userPrefs = Preferences.userRoot();
        WindowsRegistry.systemPrefs = Preferences.systemRoot();
        WindowsRegistry.prefsClass = (Class<? extends Preferences>) WindowsRegistry.userPrefs.getClass();
        WindowsRegistry.openKeyInt = null;
        WindowsRegistry.openKeyLong = null;
        WindowsRegistry.closeKeyInt = null;
        WindowsRegistry.closeKeyLong = null;
        WindowsRegistry.queryValueInt = null;
        WindowsRegistry.queryValueLong = null;
        WindowsRegistry.enumValueInt = null;
        WindowsRegistry.enumValueLong = null;
        WindowsRegistry.queryInfoInt = null;
        WindowsRegistry.queryInfoLong = null;
        WindowsRegistry.enumKeyInt = null;
        WindowsRegistry.enumKeyLong = null;
        WindowsRegistry.createKeyInt = null;
        WindowsRegistry.createKeyLong = null;
        WindowsRegistry.setValueInt = null;
        WindowsRegistry.setValueLong = null;
        WindowsRegistry.deleteKeyInt = null;
        WindowsRegistry.deleteKeyLong = null;
        WindowsRegistry.deleteValueInt = null;
        WindowsRegistry.deleteValueLong = null;
        WindowsRegistry.useLongHandles = false;
        // getDeclaredMethod throws NoSuchMethodException instead of returning null, so the first
        // failing lookup jumps to the catch with the earlier int methods still set. A failing
        // setAccessible call lands there too.
        try {
            WindowsRegistry.openKeyInt = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegOpenKey", Integer.TYPE, byte[].class, Integer.TYPE);
            if (WindowsRegistry.openKeyInt != null) {
                WindowsRegistry.openKeyInt.setAccessible(true);
            }
            WindowsRegistry.closeKeyInt = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegCloseKey", Integer.TYPE);
            if (WindowsRegistry.closeKeyInt != null) {
                WindowsRegistry.closeKeyInt.setAccessible(true);
            }
            WindowsRegistry.queryValueInt = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegQueryValueEx", Integer.TYPE, byte[].class);
            if (WindowsRegistry.queryValueInt != null) {
                WindowsRegistry.queryValueInt.setAccessible(true);
            }
            WindowsRegistry.enumValueInt = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegEnumValue", Integer.TYPE, Integer.TYPE, Integer.TYPE);
            if (WindowsRegistry.enumValueInt != null) {
                WindowsRegistry.enumValueInt.setAccessible(true);
            }
            WindowsRegistry.queryInfoInt = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegQueryInfoKey1", Integer.TYPE);
            if (WindowsRegistry.queryInfoInt != null) {
                WindowsRegistry.queryInfoInt.setAccessible(true);
            }
            WindowsRegistry.enumKeyInt = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegEnumKeyEx", Integer.TYPE, Integer.TYPE, Integer.TYPE);
            if (WindowsRegistry.enumKeyInt != null) {
                WindowsRegistry.enumKeyInt.setAccessible(true);
            }
            WindowsRegistry.createKeyInt = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegCreateKeyEx", Integer.TYPE, byte[].class);
            if (WindowsRegistry.createKeyInt != null) {
                WindowsRegistry.createKeyInt.setAccessible(true);
            }
            WindowsRegistry.setValueInt = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegSetValueEx", Integer.TYPE, byte[].class, byte[].class);
            if (WindowsRegistry.setValueInt != null) {
                WindowsRegistry.setValueInt.setAccessible(true);
            }
            WindowsRegistry.deleteValueInt = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegDeleteValue", Integer.TYPE, byte[].class);
            if (WindowsRegistry.deleteValueInt != null) {
                WindowsRegistry.deleteValueInt.setAccessible(true);
            }
            // deleteKeyInt is looked up last, so readFromPrefs treats a non-null value as proof
            // that the whole int set was found.
            WindowsRegistry.deleteKeyInt = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegDeleteKey", Integer.TYPE, byte[].class);
            if (WindowsRegistry.deleteKeyInt != null) {
                WindowsRegistry.deleteKeyInt.setAccessible(true);
            }
        } catch (Exception ignored) {
            try {
                // The long set repeats the same lookups with a long handle as the first parameter,
                // while the access and index arguments stay int.
                WindowsRegistry.openKeyLong = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegOpenKey", Long.TYPE, byte[].class, Integer.TYPE);
                if (WindowsRegistry.openKeyLong != null) {
                    WindowsRegistry.openKeyLong.setAccessible(true);
                }
                WindowsRegistry.closeKeyLong = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegCloseKey", Long.TYPE);
                if (WindowsRegistry.closeKeyLong != null) {
                    WindowsRegistry.closeKeyLong.setAccessible(true);
                }
                WindowsRegistry.queryValueLong = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegQueryValueEx", Long.TYPE, byte[].class);
                if (WindowsRegistry.queryValueLong != null) {
                    WindowsRegistry.queryValueLong.setAccessible(true);
                }
                WindowsRegistry.enumValueLong = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegEnumValue", Long.TYPE, Integer.TYPE, Integer.TYPE);
                if (WindowsRegistry.enumValueLong != null) {
                    WindowsRegistry.enumValueLong.setAccessible(true);
                }
                WindowsRegistry.queryInfoLong = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegQueryInfoKey1", Long.TYPE);
                if (WindowsRegistry.queryInfoLong != null) {
                    WindowsRegistry.queryInfoLong.setAccessible(true);
                }
                WindowsRegistry.enumKeyLong = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegEnumKeyEx", Long.TYPE, Integer.TYPE, Integer.TYPE);
                if (WindowsRegistry.enumKeyLong != null) {
                    WindowsRegistry.enumKeyLong.setAccessible(true);
                }
                WindowsRegistry.createKeyLong = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegCreateKeyEx", Long.TYPE, byte[].class);
                if (WindowsRegistry.createKeyLong != null) {
                    WindowsRegistry.createKeyLong.setAccessible(true);
                }
                WindowsRegistry.setValueLong = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegSetValueEx", Long.TYPE, byte[].class, byte[].class);
                if (WindowsRegistry.setValueLong != null) {
                    WindowsRegistry.setValueLong.setAccessible(true);
                }
                WindowsRegistry.deleteValueLong = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegDeleteValue", Long.TYPE, byte[].class);
                if (WindowsRegistry.deleteValueLong != null) {
                    WindowsRegistry.deleteValueLong.setAccessible(true);
                }
                WindowsRegistry.deleteKeyLong = WindowsRegistry.prefsClass.getDeclaredMethod("WindowsRegDeleteKey", Long.TYPE, byte[].class);
                if (WindowsRegistry.deleteKeyLong != null) {
                    WindowsRegistry.deleteKeyLong.setAccessible(true);
                }
                // If a long-handle lookup also fails, useLongHandles stays false and reads go to
                // the reg query tool.
                WindowsRegistry.useLongHandles = true;
            } catch (Exception ignored2) {
            }
        }
    }

    // hkey -2147483646 is HKEY_LOCAL_MACHINE, -2147483647 is HKEY_CURRENT_USER
    public static String readRegistryString(int hkey, String key, String value) throws AsnException {
        // HKEY_LOCAL_MACHINE reads go through the system root and HKEY_CURRENT_USER reads through
        // the user root.
        if (hkey == -2147483646) {
            return readFromPrefs(WindowsRegistry.systemPrefs, hkey, key, value);
        }
        if (hkey == -2147483647) {
            return readFromPrefs(WindowsRegistry.userPrefs, hkey, key, value);
        }
        // Any other root fails with code 0 before a registry call or subprocess is attempted.
        throw new AsnException(0, "Registry is not supported. (hkey=" + hkey + ")");
    }

    private static String readFromPrefs(Preferences prefs, int hkey, String key, String value) throws AsnException {
        // Without the native methods (not Windows, or the JDK refused the reflective access) the
        // int set is incomplete and no long set was found: the reg query tool is used instead.
        if (!WindowsRegistry.useLongHandles && WindowsRegistry.deleteKeyInt == null) {
            return readViaRegQuery(hkey, key, value);
        }
        // With the full int set the catch above never ran, so useLongHandles is false and the int
        // path is used; otherwise the long set was found complete.
        if (!WindowsRegistry.useLongHandles) {
            return readWithIntHandle(prefs, hkey, key, value);
        }
        return readWithLongHandle(prefs, hkey, key, value);
    }

    private static String readWithIntHandle(Preferences prefs, int hkey, String key, String value) throws AsnException {
        try {
            // 131097 is the KEY_READ access mask
            int[] ret = (int[]) WindowsRegistry.openKeyInt.invoke(prefs, hkey, toCString(key), 131097);
            // The first element is the key handle. A nonzero second element means the open failed,
            // and then null is returned without trying reg query.
            if (ret[1] != 0) {
                return null;
            }
            byte[] b = (byte[]) WindowsRegistry.queryValueInt.invoke(prefs, ret[0], toCString(value));
            // The key is closed with the same handle before the bytes are examined.
            WindowsRegistry.closeKeyInt.invoke(prefs, ret[0]);
            if (b != null) {
                // The bytes are decoded with the platform default charset, and trim drops the
                // trailing NUL along with surrounding whitespace.
                return new String(b).trim();
            }
            // When the native query returns no bytes, the command line tool is tried instead.
            return readViaRegQuery(hkey, key, value);
        } catch (Exception ex) {
            // Any reflective failure, including an exception thrown by the native method, becomes
            // an AsnException carrying its message.
            throw new AsnException(0, "Failed to readString. (" + ex.getMessage() + ")");
        }
    }

    private static String readWithLongHandle(Preferences prefs, int hkey, String key, String value) throws AsnException {
        try {
            // The int hkey is widened to long with its sign kept, so -2147483646 becomes
            // -2147483646L.
            long[] ret = (long[]) WindowsRegistry.openKeyLong.invoke(prefs, (long) hkey, toCString(key), 131097);
            if (ret[1] != 0L) {
                return null;
            }
            byte[] b = (byte[]) WindowsRegistry.queryValueLong.invoke(prefs, ret[0], toCString(value));
            WindowsRegistry.closeKeyLong.invoke(prefs, ret[0]);
            if (b != null) {
                return new String(b).trim();
            }
            return readViaRegQuery(hkey, key, value);
        } catch (Exception ex) {
            throw new AsnException(0, "Failed to readString. (" + ex.getMessage() + ")");
        }
    }

    /**
     * Each char keeps only its low 8 bits and a 0 byte is appended, so "ab" becomes {97, 98, 0}.
     */
    private static byte[] toCString(String s) {
        byte[] b = new byte[s.length() + 1];
        for (int i = 0; i < s.length(); i++) {
            b[i] = (byte) s.charAt(i);
        }
        b[s.length()] = 0;
        return b;
    }

    // fallback that parses the output of the reg.exe command line tool
    private static final String readViaRegQuery(int hkey, String key, String value) {
        // Only these two roots get a prefix; readRegistryString lets no other root reach this
        // method.
        if (hkey == -2147483647) {
            key = "HKEY_CURRENT_USER\\" + key;
        }
        if (hkey == -2147483646) {
            key = "HKEY_LOCAL_MACHINE\\" + key;
        }
        try {
            Process process = Runtime.getRuntime().exec("reg query \"" + key + "\" /v " + value);
            // Standard output is drained on its own thread while waitFor blocks, so the process
            // cannot stall on a full output pipe; standard error is not read.
            RegOutputReader errorGobbler = new RegOutputReader(process.getInputStream());
            errorGobbler.start();
            process.waitFor();
            // Joining the reader ensures that all output is buffered before parsing starts.
            errorGobbler.await();
            try {
                String retout = errorGobbler.getOutput();
                // Example: the line "    Path    REG_SZ    C:\x" gives type REG_SZ and value C:\x,
                // taken as all output after the first space past the marker, trimmed.
                int index = retout.indexOf("REG_");
                // The method returns the value text, or "" when no REG_ marker is found after the
                // first character or no space follows it. It returns " " when parsing throws, and
                // null when the process cannot be started or waited for.
                if (index > 0) {
                    int index2 = retout.indexOf(" ", index);
                    if (index2 <= 0) {
                        return "";
                    }
                    String type = retout.substring(index, index2).trim();
                    String ret = retout.substring(index2).trim();
                    if (type.equals("REG_DWORD")) {
                        // A REG_DWORD shown as 0x1a is stripped to 1a and passed to
                        // NumberParser.parseHex, and that result replaces the text in string form.
                        if (ret.startsWith("0x") || ret.startsWith("0X")) {
                            ret = ret.substring(2);
                            ret = "" + NumberParser.parseHex(ret);
                        }
                    }
                    return ret;
                }
                return "";
            } catch (Exception ignored) {
                return " ";
            }
        } catch (Exception ignored2) {
            return null;
        }
    }

    /**
     * Drains an InputStream into a string on a thread of its own: start begins reading, await
     * joins the thread, and getOutput is meant to be read after await.
     */
    static class RegOutputReader implements Runnable {
        private InputStream stream;
        private StringWriter buffer;
        private Thread thread;

        public RegOutputReader(InputStream is) {
            this.buffer = new StringWriter();
            this.thread = Utils.newThread(this);
            this.stream = is;
        }

        public void start() {
            this.thread.start();
        }

        public void await() throws InterruptedException {
            this.thread.join();
        }

        @Override
        public void run() {
            // A read error ends the loop quietly and keeps what was read so far.
            try {
                int c;
                // Each byte is written as one char, so values 0 to 255 map straight to chars with
                // no charset decoding.
                while ((c = this.stream.read()) != -1) {
                    this.buffer.write(c);
                }
            } catch (Exception ignored) {
            }
        }

        public String getOutput() {
            return this.buffer.toString();
        }
    }
}
