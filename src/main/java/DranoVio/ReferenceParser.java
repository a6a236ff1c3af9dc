/*
 * Parses signature XML and adds one ReferenceNode to the vector for each Reference element in the
 * XML Signature namespace, with its URI, its DigestMethod Algorithm and its DigestValue text.
 */
package DranoVio;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Finds the ds:Reference elements of an XML signature.
 */
final class ReferenceParser {

  static final String DSIG = "http://www.w3.org/2000/09/xmldsig#";

  private ReferenceParser() {
  }

  static void collectReferences(Vector out, String xml) {
    XmlElement root = XmlElement.parse(xml);
    for (Object o : XmlSignatureUtil.findElements(root, DSIG, "Reference")) {
      XmlElement ref = (XmlElement) o;
      String method = XmlSignatureUtil.findChildAttribute(ref, DSIG, "DigestMethod", "Algorithm");
      String digest = XmlSignatureUtil.findSingleElementText(ref, DSIG, "DigestValue");
      // The digest text is stored as UTF-8 bytes, and the node's decoded value is left unset here.
      out.add(new ReferenceNode(XmlSignatureUtil.findAttributeValue(ref, "URI"), method,
          digest.getBytes(StandardCharsets.UTF_8)));
    }
  }
}
