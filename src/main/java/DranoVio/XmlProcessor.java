/*
 * Canonicalises XML text in a fixed order of calls. initialize() checks the method URI and writes
 * the resolved URI to its ByteWriter. process() stores the method and options, which parse() then
 * reads, so process() must come first. parse() parses the text into a DOM, packs or trims its text
 * nodes, serialises it again and feeds the octets to the canonicaliser, and getResult() returns
 * the outcome.
 */
package DranoVio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.xml.crypto.OctetStreamData;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.TransformService;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.ExcC14NParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Canonicalises XML with the JDK's XML-DSig canonicalisers. initialize() resolves the method URI
 * (inclusive C14N when empty); process() sets the options: the inclusive-namespace prefixes of
 * exclusive C14N, whether whitespace-only text between elements is dropped (pack), whether text is
 * trimmed (normalize), the result's encoding and a final line break.
 */
class XmlProcessor {

  private String method;
  private String prefixes;
  private boolean pack;
  private boolean normalize;
  private Charset charset = StandardCharsets.UTF_8;
  private boolean addln;
  private String result;

  void initialize(String url, ByteWriter out) {
    // An empty or null URL resolves to inclusive C14N without comments.
    String m = StringUtil.isEmpty(url) ? CanonicalizationMethod.INCLUSIVE : url;
    if (!Arrays.asList(CanonicalizationMethod.INCLUSIVE, CanonicalizationMethod.INCLUSIVE_WITH_COMMENTS,
        CanonicalizationMethod.EXCLUSIVE, CanonicalizationMethod.EXCLUSIVE_WITH_COMMENTS).contains(m)) {
      throw new AsnException(702, "Unsupported canonicalization method: " + url);
    }
    out.set(m);
  }

  void process(String method, String prefixes, boolean pack, boolean normalize, String encoding, boolean addln) {
    this.method = method;
    this.prefixes = prefixes;
    this.pack = pack;
    this.normalize = normalize;
    // An empty encoding means UTF-8; an unknown charset name makes Charset.forName throw here.
    this.charset = StringUtil.isEmpty(encoding) ? StandardCharsets.UTF_8 : Charset.forName(encoding);
    this.addln = addln;
  }

  /**
   * Canonicalises xml. When strict is false, XML that cannot be read is kept as it is.
   */
  void parse(String xml, boolean strict) {
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
      tidy(doc.getDocumentElement());
      StringWriter sw = new StringWriter();
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(sw));
      TransformService ts = TransformService.getInstance(method, "DOM");
      // The exclusive URI is a prefix of its with-comments form, so this test covers both
      // exclusive methods.
      boolean exclusive = method.startsWith(CanonicalizationMethod.EXCLUSIVE);
      // The prefixes are split on runs of whitespace, so " ds  xs " gives [ds, xs]. Inclusive
      // methods, or exclusive ones with no prefixes, get a null parameter spec.
      ts.init(exclusive && !StringUtil.isEmpty(prefixes)
          ? new ExcC14NParameterSpec(Arrays.asList(prefixes.trim().split("\\s+")))
          : (C14NMethodParameterSpec) null);
      OctetStreamData out = (OctetStreamData) ts.transform(
          new OctetStreamData(new ByteArrayInputStream(sw.toString().getBytes(StandardCharsets.UTF_8))), null);
      result = new String(readAll(out.getOctetStream()), StandardCharsets.UTF_8);
    } catch (Exception e) {
      // In strict mode any failure in the chain is rethrown as code 446. Otherwise the input is
      // kept unchanged, and it still gets the line break and charset pass below.
      if (strict) {
        throw new AsnException(446, "Cannot canonicalize XML: " + AsnException.describe(e), e);
      }
      result = xml;
    }
    if (addln) {
      result += "\n";
    }
    // Round-tripping through the charset turns characters it cannot encode into its replacement
    // character, so the result holds only what that encoding can carry.
    result = new String(result.getBytes(charset), charset);
  }

  String getResult() {
    return result;
  }

  /**
   * Writes text with the XML special characters escaped.
   */
  void encode(String text, ByteWriter out) {
    // The ampersand is replaced first, so the entities added afterwards are not escaped again. For
    // example, "a<b&c" becomes "a&lt;b&amp;c".
    out.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;").replace("\r", "&#xD;"));
  }

  private void tidy(Node node) {
    // The next sibling is read before any removal, because removeChild detaches n and clears its
    // sibling link.
    for (Node n = node.getFirstChild(); n != null;) {
      Node next = n.getNextSibling();
      if (n.getNodeType() == Node.TEXT_NODE) {
        // Pack wins over normalize: whitespace-only text is removed rather than trimmed, and other
        // text is trimmed only when normalize is set.
        if (pack && n.getNodeValue().trim().isEmpty()) {
          node.removeChild(n);
        } else if (normalize) {
          n.setNodeValue(n.getNodeValue().trim());
        }
      } else {
        tidy(n);
      }
      n = next;
    }
  }

  private static byte[] readAll(InputStream in) throws java.io.IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    in.transferTo(b);
    return b.toByteArray();
  }
}
