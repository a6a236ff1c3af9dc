package DranoVio;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A value of a script attribute: text in which each [name] stands for a value of the request
 * context (empty when it has none).
 */
class ValueTemplate {
  /**
   * Brackets do not nest: in "[a[b]]" only "[b]" matches, and "[]" is never a reference.
   */
  private static final Pattern REF = Pattern.compile("\\[([^\\[\\]]+)\\]");
  private final String text;

  ValueTemplate(String text, XmlElement element) {
    this.text = text;
  }

  boolean isDynamic() {
    return REF.matcher(text).find();
  }

  String evaluate(RequestContext context) throws ExcelException {
    // Without a context the text comes back with its references left in place.
    if (context == null) {
      return text;
    }
    Matcher m = REF.matcher(text);
    StringBuffer sb = new StringBuffer();
    while (m.find()) {
      // quoteReplacement keeps '$' and '\' in values literal. A missing value becomes the empty
      // string.
      m.appendReplacement(sb, Matcher.quoteReplacement(StringUtil.ifEmpty(context.getString(m.group(1)), "")));
    }
    return m.appendTail(sb).toString();
  }
}
