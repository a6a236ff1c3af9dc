package DranoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.DisabledOnOs;
import org.junit.jupiter.api.condition.OS;

/**
 * WindowsRegistry reads through its reg query path, answered off Windows by the
 * stand-in stubs/reg (first on the tests' PATH) from the file named by REG_DATA.
 */
@DisabledOnOs(OS.WINDOWS)
class WindowsRegistryTest {

  /**
   * Hive values as readRegistryString takes them.
   */
  private static final int HKLM = -2147483646;
  private static final int HKCU = -2147483647;

  @BeforeAll
  static void writeRegistry() throws Exception {
    // the JDK takes its system preferences folder from here only when it exists (else java.home)
    Files.createDirectories(Path.of(System.getProperty("java.util.prefs.systemRoot"), ".systemPrefs"));
    // One value per line, tab-separated: key path, value name, type, data. The data holds a space
    // so it cannot be split on spaces.
    Files.writeString(Path.of(System.getenv("REG_DATA")),
        "HKEY_CURRENT_USER\\Software\\DranoVio\tOAuthSettingsLocation\tREG_SZ\t/tmp/oauth settings.txt\n"
            + "HKEY_LOCAL_MACHINE\\Software\\DranoVio\tTimeout\tREG_DWORD\t300\n");
  }

  @Test
  void readsStringAndDwordThroughRegQuery() {
    assertEquals("/tmp/oauth settings.txt", WindowsRegistry.readRegistryString(HKCU, "Software\\DranoVio", "OAuthSettingsLocation"));
    assertEquals("300", WindowsRegistry.readRegistryString(HKLM, "Software\\DranoVio", "Timeout"));
  }

  @Test
  void missingValueAndOtherHive() {
    // the value is looked up in its own hive only; reg's error leaves no value: empty text
    assertEquals("", WindowsRegistry.readRegistryString(HKCU, "Software\\DranoVio", "Timeout"));
    // A hive other than the two above is refused before anything is queried.
    AsnException ex = assertThrows(AsnException.class, () -> WindowsRegistry.readRegistryString(-2147483648, "Software\\DranoVio", "Timeout"));
    assertTrue(ex.getMessage().startsWith("Registry is not supported."), ex.getMessage());
  }
}
