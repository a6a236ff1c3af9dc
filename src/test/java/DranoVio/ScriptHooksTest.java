/*
 * Checks three script hooks in isolation. NameQuoter quotes names in brackets, and
 * FileNameSanitizer cleans file names. ValueMatcher, built from a case element, matches a value
 * exactly, by glob or by regex, and reports bad configuration as ConfigException.
 */
package DranoVio;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScriptHooksTest {

  /**
   * Wraps the case element in an rsb:select so ValueMatcher sees an allowed parent; the set test
   * below shows that another parent is rejected.
   */
  private static XmlElement caseElement(String attributes) {
    return XmlElement.parse("<rsb:select xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:case "
        + attributes + "/></rsb:select>").childAt(0);
  }

  @Test
  void nameQuoterQuotesANameUnlessTheOptionSaysFalse() throws Exception {
    NameQuoter quoter = new NameQuoter();
    assertEquals("[Sheet 1]", quoter.apply("Sheet 1", new String[0]));
    // A ] inside the name is doubled before bracketing.
    assertEquals("[Na]]me]", quoter.apply("Na]me", new String[] { "true" }));
    assertEquals("Sheet1", quoter.apply("Sheet1", new String[] { "false" }));
    assertEquals("", quoter.apply(null, new String[0]));
  }

  @Test
  void fileNameSanitizerMakesASafeFileName() throws Exception {
    FileNameSanitizer sanitizer = new FileNameSanitizer();
    // The expected names show lower-casing, each * and ? becoming _, and the result cut to 255
    // characters.
    assertEquals("my_sheet_.xlsx", sanitizer.apply("My*Sheet?.xlsx", null));
    assertEquals("___", sanitizer.apply("...", null));
    assertEquals(255, sanitizer.apply("x".repeat(300), null).length());
    assertNull(sanitizer.apply(null, null));
  }

  @Test
  void valueMatcherMatchesExactGlobAndRegexValues() throws Exception {
    RequestContext context = new RequestContext();
    context.getInput().set("prefix", "Sheet");
    assertTrue(new ValueMatcher(caseElement("value=\"Sheet1\"")).matches("Sheet1", context));
    // Exact matching is case-sensitive.
    assertFalse(new ValueMatcher(caseElement("value=\"Sheet1\" match=\"exact\"")).matches("sheet1", context));
    // [prefix] is filled from the context input, giving Sheet?.xls*. The ? stands for exactly one
    // character, so Sheet12.xlsx fails.
    ValueMatcher glob = new ValueMatcher(caseElement("value=\"[prefix]?.xls*\" match=\"glob\""));
    assertTrue(glob.matches("Sheet2.xlsx", context));
    assertFalse(glob.matches("Sheet12.xlsx", context));
    ValueMatcher regex = new ValueMatcher(caseElement("value=\"^S\\d+$\" match=\"regex\""));
    assertTrue(regex.matches("S42", context));
    assertFalse(regex.matches("S4x", context));
  }

  @Test
  void valueMatcherReportsConfigurationErrors() {
    ConfigException e = assertThrows(ConfigException.class,
        () -> new ValueMatcher(caseElement("value=\"(a\" match=\"regex\"")));
    // The error code is the element name, and an invalid regex surfaces the java.util.regex
    // message.
    assertEquals("case", e.getCode());
    assertTrue(e.getMessage().startsWith("Unclosed group"));
    e = assertThrows(ConfigException.class, () -> new ValueMatcher(caseElement("value=\"a\" match=\"like\"")));
    assertEquals("The attribute match can only take the values exact, glob and regex.", e.getMessage());
    e = assertThrows(ConfigException.class, () -> new ValueMatcher(caseElement("match=\"glob\"")));
    assertEquals("Attribute value must be specified.", e.getMessage());
    e = assertThrows(ConfigException.class, () -> new ValueMatcher(XmlElement.parse(
        "<set><case value=\"a\"/></set>").childAt(0)));
    assertEquals("case cannot be within set.", e.getMessage());
  }
}
