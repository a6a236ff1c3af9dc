package DranoVio;

import java.io.StringReader;
import java.util.Vector;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * An element of a parsed document: namespace, local name, text, attributes and child elements.
 */
class XmlElement {

  Vector attributes = new Vector();
  private final Vector children = new Vector();
  private final String namespace;
  private final String name;
  private final String text;
  XmlElement parent;
  /** The element's place among its parent's children. */
  int position;
  /** The script object built from this element (a Visitable), if any. */
  Object handler;

  XmlElement(Element e) {
    namespace = e.getNamespaceURI() == null ? "" : e.getNamespaceURI();
    // Without namespace awareness getLocalName is null, and the node name is used instead.
    name = e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
    // getTextContent joins the text of all descendants, not only this element's direct text.
    text = e.getTextContent();
    NamedNodeMap map = e.getAttributes();
    for (int i = 0; i < map.getLength(); i++) {
      Node a = map.item(i);
      attributes.add(new XmlAttribute(a.getNamespaceURI(), a.getLocalName() != null ? a.getLocalName()
          : a.getNodeName(), a.getNodeName(), a.getNodeValue()));
    }
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element) {
        XmlElement child = new XmlElement((Element) n);
        child.parent = this;
        // position counts element children only; text and comment nodes are skipped, so the first
        // element child is 0.
        child.position = children.size();
        children.add(child);
      }
    }
  }

  static XmlElement parse(String xml) {
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      // A document with a DOCTYPE declaration is refused rather than having its entities resolved.
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      return new XmlElement(f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
          .getDocumentElement());
    } catch (Exception e) {
      // Every parse failure, including a refused DOCTYPE, becomes AsnException 446.
      throw new AsnException(446, "Cannot parse XML: " + AsnException.describe(e), e);
    }
  }

  /** The element this one is a child of; null for the root. */
  XmlElement getParent() {
    return parent;
  }

  /** The kind of element: its local name. */
  String getType() {
    return name;
  }

  Vector getChildren() {
    return children;
  }

  String getNamespace() {
    return namespace;
  }

  String getName() {
    return name;
  }

  String getText() {
    return text;
  }

  int childCount() {
    return children.size();
  }

  XmlElement childAt(int i) {
    return (XmlElement) children.get(i);
  }
}
