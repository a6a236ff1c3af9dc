package DranoVio;

import java.util.List;
import java.util.Vector;

/**
 * Writes one XML element of a script's output: its name and attributes, its content (raw XML
 * text, escaped characters and nested nodes), then its items. On close the element becomes an
 * output row of the request context, in the field xml.
 */
public class XmlWriter {
  private final RequestContext context;
  private final StringBuilder content = new StringBuilder();
  private String name;
  private Vector attributes = new Vector();
  /**
   * Starts empty, so toString works before any item is set; List.of rejects a null item passed to
   * setItem.
   */
  private List<?> items = List.of();

  public XmlWriter(RequestContext context) {
    this.context = context;
  }

  /** Adds XML text as it is. */
  public void addText(String text) {
    content.append(text);
  }

  /** Adds character data, escaped. */
  public void addCharacters(String text) {
    content.append(escape(text));
  }

  public void addNode(XmlNode node) {
    content.append(write(node));
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setAttributes(Vector attributes) {
    this.attributes = attributes;
  }

  public void setItem(XmlNode item) {
    this.items = List.of(item);
  }

  public void setItems(List<?> items) {
    this.items = items;
  }

  /** The element; without a name only its content and items. */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    if (name != null) {
      sb.append('<').append(name);
      for (Object a : attributes) {
        sb.append(' ').append(((XmlAttribute) a).getName()).append("=\"")
            .append(escape(((XmlAttribute) a).getValue()).replace("\"", "&quot;")).append('"');
      }
      sb.append('>');
    }
    sb.append(content);
    for (Object item : items) {
      sb.append(write(item));
    }
    return name == null ? sb.toString() : sb.append("</").append(name).append('>').toString();
  }

  public void close() {
    // Each close adds one row whose xml field holds the whole element text.
    context.setProperty("xml", toString());
    context.addRow();
  }

  private static String write(Object node) {
    // A content handler that has a writer is written as that writer's element; anything else by
    // String.valueOf, so null becomes "null".
    return node instanceof XmlContentHandler && ((XmlContentHandler) node).writer != null
        ? ((XmlContentHandler) node).writer.toString() : String.valueOf(node);
  }

  /** The text with &, < and > escaped; null as empty. */
  static String escape(String s) {
    // Quotes are not escaped here; toString adds that for attribute values.
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
