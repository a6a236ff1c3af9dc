package DranoVio;

import java.util.Vector;

/**
 * An element of an RSS document: its tag, its text and its child elements, written as XML.
 */
public class RssElement extends Vector<Object> {
  private final String tag;
  private String text;
  /** Set when the element changed since it was last written. */
  protected boolean dirty;

  public RssElement(String tag, String text) {
    this.tag = tag;
    this.text = text;
  }

  /** Sets the text of the child element with the tag, adding the child when there is none. */
  public void setElement(String tag, String text) throws AsnException {
    // Marked as changed even when the new text equals the old one.
    dirty = true;
    // Only the first direct child with the tag is updated; deeper descendants are not searched.
    for (Object child : this) {
      if (child instanceof RssElement && ((RssElement) child).tag.equals(tag)) {
        ((RssElement) child).text = text;
        return;
      }
    }
    add(new RssElement(tag, text));
  }

  /** Writes the element: its text, then its children, between its tags. */
  public void appendTo(StringBuffer sb) {
    // The element's own text is written before its children. A child that is not an RssElement is
    // written as escaped String.valueOf text.
    sb.append('<').append(tag).append('>').append(XmlWriter.escape(text));
    for (Object child : this) {
      if (child instanceof RssElement) {
        ((RssElement) child).appendTo(sb);
      } else {
        sb.append(XmlWriter.escape(String.valueOf(child)));
      }
    }
    sb.append("</").append(tag).append('>');
  }
}
