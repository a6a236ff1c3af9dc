package DranoVio;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an RSS document given in pieces. Each item, once its end tag has come, becomes an output
 * row of the request context with a field per child element (title, link, description ...). A
 * document whose first element is not rss (RSS 2.0) or RDF (RSS 1.0) is not a feed.
 */
class FeedParser6 {
  private static final Pattern ROOT = Pattern.compile("<([A-Za-z_][\\w:.-]*)[\\s/>]");
  private static final Pattern ITEM = Pattern.compile("<item(?:\\s[^>]*)?>(.*?)</item\\s*>", Pattern.DOTALL);
  private static final Pattern CHILD = Pattern.compile("<([A-Za-z_][\\w:.-]*)(?:\\s[^>]*?)?(?:/>|>(.*?)</\\1\\s*>)",
      Pattern.DOTALL);
  private static final Pattern CDATA = Pattern.compile("<!\\[CDATA\\[(.*?)\\]\\]>", Pattern.DOTALL);
  private static final Pattern ENTITY = Pattern.compile("&(#x[0-9a-fA-F]+|#[0-9]+|lt|gt|amp|quot|apos);");

  private final RequestContext context;
  private final StringBuilder pending = new StringBuilder();
  private boolean rootSeen;
  private String errorCode;
  private String errorMessage;

  FeedParser6(RequestContext context) {
    this.context = context;
  }

  void parse(String content) {
    // Once an error is recorded, all later content is ignored.
    if (errorCode != null) {
      return;
    }
    // Content accumulates until an item's end tag arrives, so an item split over calls is read
    // whole.
    pending.append(content);
    if (!rootSeen) {
      Matcher root = ROOT.matcher(pending);
      // A prolog or comment does not match, because the name must start with a letter or
      // underscore; until an element starts, the text just waits.
      if (!root.find()) {
        return;
      }
      rootSeen = true;
      String name = root.group(1);
      // The suffix test also accepts a prefixed root such as rdf:RDF.
      if (!name.equals("rss") && !name.endsWith("RDF")) {
        errorCode = "rsb:parse";
        errorMessage = "The document is not an RSS feed: its first element is " + name + ".";
        return;
      }
    }
    Matcher item = ITEM.matcher(pending);
    int end = 0;
    while (item.find()) {
      // A self-closing child has no group 2 and gives an empty value.
      Matcher child = CHILD.matcher(item.group(1));
      while (child.find()) {
        context.setProperty(child.group(1), text(child.group(2)));
      }
      context.addRow();
      end = item.end();
    }
    // Only text through the last complete item is dropped; a partial item stays for the next call.
    pending.delete(0, end);
  }

  /** The error code, or null; a document that held no element at all is not a feed either. */
  String getErrorCode() {
    // The missing root is only set as an error when the error is asked for.
    if (errorCode == null && !rootSeen) {
      errorCode = "rsb:parse";
      errorMessage = "The document is not an RSS feed: it has no element.";
    }
    return errorCode;
  }

  String getErrorMessage() {
    return errorMessage;
  }

  private static String text(String xml) {
    if (xml == null) {
      return "";
    }
    Matcher cdata = CDATA.matcher(xml.trim());
    // Text wholly in CDATA is returned as written, with no entity decoding.
    if (cdata.matches()) {
      return cdata.group(1);
    }
    Matcher m = ENTITY.matcher(xml.trim());
    StringBuffer sb = new StringBuffer();
    while (m.find()) {
      String e = m.group(1);
      // Both "&#65;" and "&#x41;" become "A".
      String c = e.startsWith("#x") ? new String(Character.toChars(Integer.parseInt(e.substring(2), 16)))
          : e.startsWith("#") ? new String(Character.toChars(Integer.parseInt(e.substring(1))))
          : e.equals("lt") ? "<" : e.equals("gt") ? ">" : e.equals("amp") ? "&" : e.equals("quot") ? "\"" : "'";
      // quoteReplacement keeps '$' and '\' in decoded text literal.
      m.appendReplacement(sb, Matcher.quoteReplacement(c));
    }
    return m.appendTail(sb).toString();
  }
}
