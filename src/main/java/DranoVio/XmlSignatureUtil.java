/*
 * Static helpers for XML signing and encryption. They cover canonicalizing XML through an XML
 * processor, creating and checking RSA, ECDSA and EdDSA signatures, cipher transforms, key sizes
 * for encryption methods and searching parsed elements and attributes. The signature methods take
 * the text after '#' in the method, split it at the first '-' into a key type and a hash name, and
 * map the hash name to a signer hash id through rsaDigestFor or ecdsaDigestFor. The string lookups
 * return "", not null, when nothing matches.
 */
package DranoVio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestException;
import java.util.Vector;

class XmlSignatureUtil {

  /**
   * Same as processXmlOptions with addln off.
   */
  static public String processXml(String xml, String enc, String url, String encoding, boolean pack, boolean normalize) {
    return processXmlOptions(xml, enc, url, encoding, pack, normalize, false);
  }

  static public String processXmlOptions(String xml, String enc, String url, String encoding,
         boolean pack, boolean normalize, boolean addln) {
    // The steps run in a fixed order on one processor: initialize with the url and a fresh writer,
    // set the processing options, parse the input with the flag true, then read the result.
    XmlProcessor p = new XmlProcessor();
    ByteWriter bw = new ByteWriter();
    p.initialize(url, bw);
    p.process(bw.toText(), enc, pack, normalize, encoding, addln);
    p.parse(xml, true);
    return p.getResult();
  }

  /**
   * pack and normalize are forced on; addln is passed through.
   */
  static public String processXmlStrict(String xml, String enc, String url, String encoding, boolean addln) {
    return processXmlOptions(xml, enc, url, encoding, true, true, addln);
  }

  /**
   * All options are fixed: pack and normalize on, addln off.
   */
  static public String processXmlDefault(String xml, String enc, String url, String encoding) {
    return processXmlOptions(xml, enc, url, encoding, true, true, false);
  }

  /**
   * The hash is chosen by the suffix of the lowercased name, so both a bare SHA256 and a method
   * ending in rsa-sha256 select id 2. The ids are 0 for SHA-1, 1 for SHA-224, 2 for SHA-256, 3 for
   * SHA-384, 4 for SHA-512 and 7 for MD5. An empty name falls back to id 0, and any other
   * unmatched name throws.
   */
  static private RsaSigner rsaDigestFor(String value) {
    RsaSigner digest = new RsaSigner(null, new Object());
    String name = value.toLowerCase();
    if (name.endsWith("sha256")) {
      digest.setHashAlgorithm(2);
    }
    else if (name.endsWith("sha384")) {
      digest.setHashAlgorithm(3);
    }
    else if (name.endsWith("sha512")) {
      digest.setHashAlgorithm(4);
    }
    else if (name.endsWith("sha1")) {
      digest.setHashAlgorithm(0);
    }
    else if (name.endsWith("sha224")) {
      digest.setHashAlgorithm(1);
    }
    else if (name.endsWith("md5")) {
      digest.setHashAlgorithm(7);
    }
    else if (!NumberParser.isNullOrEmpty(name)) {
      throw new AsnException("Unsupported RSA hash algorithm: " + name);
    }
    else {
      digest.setHashAlgorithm(0);
    }
    return digest;
  }

  /**
   * Same suffix mapping and fallback as rsaDigestFor, for an ECDSA signer.
   */
  static private EcdsaSigner ecdsaDigestFor(String value) {
    EcdsaSigner digest = new EcdsaSigner(null, new Object());
    String name = value.toLowerCase();
    if (name.endsWith("sha256")) {
      digest.setHashAlgorithm(2);
    }
    else if (name.endsWith("sha384")) {
      digest.setHashAlgorithm(3);
    }
    else if (name.endsWith("sha512")) {
      digest.setHashAlgorithm(4);
    }
    else if (name.endsWith("sha1")) {
      digest.setHashAlgorithm(0);
    }
    else if (name.endsWith("sha224")) {
      digest.setHashAlgorithm(1);
    }
    else if (name.endsWith("md5")) {
      digest.setHashAlgorithm(7);
    }
    else if (!NumberParser.isNullOrEmpty(name)) {
      throw new AsnException("Unsupported algorithm: " + name);
    }
    else {
      digest.setHashAlgorithm(0);
    }
    return digest;
  }

  static public void verifySignature(String signature, KeyInfo skr, String algorithm, String canonical, String keyName) {
    // The signature arrives as base64 text, and the signed data arrives as hex.
    byte[] sig = NumberParser.decodeBase64(signature);
    byte[] digest = NumberParser.decodeHex(canonical);
    // The text after '#' (char 35) is split at its first '-': a method ending in #rsa-sha256 gives
    // key type rsa and hash sha256. Without '#', indexOf gives -1 and the whole string is used;
    // without '-', substring throws.
    String pos = algorithm.substring(algorithm.indexOf(35) + 1);
    String name = pos.substring(0, pos.indexOf('-'));
    String hashName = pos.substring(pos.indexOf('-') + 1);
    // A non-empty keyName is decoded to text and replaces the hash name taken from the method.
    if (!NumberParser.isNullOrEmpty(keyName)) {
      BytesDecoder conv = new BytesDecoder();
      ByteWriter ms = new ByteWriter();
      conv.decode(keyName, ms);
      hashName = ms.toText();
    }

    // Each branch sets the key, the signature and the data before verify; a false result throws
    // rather than returning.
    if (name.equals("rsa")) {
      RsaSigner ec = rsaDigestFor(hashName);
      ec.setVerificationKey(skr);
      ec.setSignatureValue(sig);
      ec.update(digest);
      if (!ec.verify()) {
        throw new AsnException("Failed to verify signature using SignerCert.");
      }
    }
    else if (name.equals("ecdsa")) {
      EcdsaSigner ec = ecdsaDigestFor(hashName);
      ec.setVerificationKey(skr);
      ec.setSignatureValue(sig);
      ec.update(digest);
      if (!ec.verify()) {
        throw new AsnException("Failed to verify signature using SignerCert.");
      }
    }
    else if (name.equals("eddsa")) {
      // The EdDSA key is rebuilt with the same algorithm, store, alias and provider plus the
      // UseInternalSecurityAPI=true option, and the curve name is mapped to a hash by eddsaHash.
      EcdsaSigner ec = ecdsaDigestFor(eddsaHash(hashName));
      ec.setVerificationKey(new KeyInfo(skr.getAlgorithm(), skr.getKeyStore(), skr.getKeyAlias(), skr.getProvider(),
          "UseInternalSecurityAPI=true"));
      ec.setSignatureValue(sig);
      ec.update(digest);
      if (!ec.verify()) {
        throw new AsnException("Failed to verify signature using SignerCert.");
      }
    }
    else {
      // Any key type other than rsa, ecdsa and eddsa throws.
      throw new AsnException("Not supported for:" + algorithm);
    }
  }

  // An EdDSA method names its curve where the others name the hash; both curves sign a SHA-256 digest here.
  private static String eddsaHash(String name) {
    return NumberParser.equalsIgnoreCase("ed25519", name) || NumberParser.equalsIgnoreCase("ed448", name) ? "SHA256" : name;
  }

  /**
   * The algorithm name goes to DigestFactory, and the digest bytes come back as text from
   * bytesToString.
   */
  static public String computeDigest(byte[] data, String algorithm) throws DigestException {
    Digester sha = DigestFactory.create(algorithm);
    sha.update(data);
    return NumberParser.bytesToString(sha.digest());
  }

  /**
   * Parses the method and keyName as verifySignature does, but here the input is base64 digest
   * data and the output is the signature, passed through wrapLines and then encoded as base64.
   */
  static public String createSignature(String digestValue, KeyInfo skr, String algorithm, String keyName) {
    String pos = algorithm.substring(algorithm.indexOf(35) + 1);
    String name = pos.substring(0, pos.indexOf('-'));
    String sha = pos.substring(pos.indexOf('-') + 1);
    if (!NumberParser.isNullOrEmpty(keyName)) {
      BytesDecoder conv = new BytesDecoder();
      ByteWriter ms = new ByteWriter();
      conv.decode(keyName, ms);
      sha = ms.toText();
    }

    byte[] data;
    if (name.equals("rsa")) {
      RsaSigner ec = rsaDigestFor(sha);
      byte[] digest = NumberParser.decodeBase64(digestValue);
      ec.setSigningKey(skr);
      ec.update(digest);
      ec.sign();
      return NumberParser.encodeBase64(NumberParser.wrapLines(ec.getSignature(), false));
    }
    else if (name.equals("ecdsa")) {
      EcdsaSigner ec = ecdsaDigestFor(sha);
      byte[] digest = NumberParser.decodeBase64(digestValue);
      ec.setSigningKey(skr);
      ec.update(digest);
      ec.sign();
      return NumberParser.encodeBase64(NumberParser.wrapLines(ec.getSignature(), false));
    }
    else if (name.equals("eddsa")) {
      EcdsaSigner ec = ecdsaDigestFor(eddsaHash(sha));
      data = NumberParser.decodeBase64(digestValue);
      ec.setSigningKey(new KeyInfo(skr.getAlgorithm(), skr.getKeyStore(), skr.getKeyAlias(), skr.getProvider(),
          "UseInternalSecurityAPI=true"));
      ec.update(data);
      ec.sign();
      return NumberParser.encodeBase64(NumberParser.wrapLines(ec.getSignature(), false));
    }
    else {
      throw new AsnException("Not support signature method:" + algorithm);
    }
  }

  /**
   * The alg text is first resolved to the transformer's own algorithm name; update and then finish
   * must run before getOutput.
   */
  static public byte[] transformBytes(String data, String alg, ContentBuffer props) {
    CipherTransformer transform = new CipherTransformer();
    String algorithm = transform.resolveAlgorithm(alg);
    transform.init(null, props, algorithm);
    transform.update(data);
    transform.finish();
    return transform.getOutput();
  }

  /**
   * Same setup as transformBytes, but the data streams from is to os.
   */
  static public void transformStream(java.io.InputStream is, OutputStream os, String alg, ContentBuffer props) throws IOException {
    CipherTransformer transform = new CipherTransformer();
    String algorithm = transform.resolveAlgorithm(alg);
    transform.init(null, props, algorithm);
    transform.transform(is, os);
  }

  /**
   * Returns the key length in bytes for an encryption method: 256-bit AES gives 256/8 = 32, triple
   * DES gives 192/8 = 24 and DES gives 8. Unknown methods throw.
   */
  static public int keyLengthFor(String algorithm) {
    int data;
    if (algorithm.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#aes256-cbc")
        || algorithm.equalsIgnoreCase("http://www.w3.org/2009/xmlenc11#aes256-gcm")) {
      data = 256;
    }
    else if (algorithm.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#aes128-cbc")
        || algorithm.equalsIgnoreCase("http://www.w3.org/2009/xmlenc11#aes128-gcm")) {
      data = 128;
    }
    else if (algorithm.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#aes192-cbc")
        || algorithm.equalsIgnoreCase("http://www.w3.org/2009/xmlenc11#aes192-gcm")) {
      data = 192;
    }
    else if (algorithm.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#tripledes-cbc")) {
      data = 192;
    }
    else if (algorithm.equalsIgnoreCase("http://www.w3.org/2001/04/xmlenc#des-cbc")) {
      data = 64;
    }
    else {
      throw new AsnException("Not implemented for:" + algorithm);
    }
    return data / 8;
  }

  static public void signToOutput(String data, String algorithm, KeyInfo key, String canonical, String keyName,
      ContentBuffer props) {
    // The RSA hash comes from the suffix of algorithm. A non-empty canonical string is encoded by
    // an XmlProcessor and fed to the signer before the data, together with keyName; the data
    // itself passes through a ContentBuffer first. The signer's output bytes are appended to
    // props.
    ContentBuffer canonicalize = new ContentBuffer();
    RsaSigner signer = rsaDigestFor(algorithm);

    if (!NumberParser.isNullOrEmpty(canonical)) {
      signer.setEncodingEnabled(true);
      ByteWriter writer = new ByteWriter();
      new XmlProcessor().encode(canonical, writer);
      signer.update(writer.toText());
      signer.setKeyName(keyName);
    }

    canonicalize.append(data);
    canonicalize.finish();
    byte[] digestInfo = canonicalize.getBytes();
    signer.update(digestInfo);
    signer.setSigningKey(key);
    signer.finish();
    props.append(signer.getOutputBytes());
  }

  /**
   * Depth-first search with an explicit stack that also tests the container itself. Children are
   * pushed last to first so they pop in document order, and a matching element's children are not
   * searched, so a match nested inside another match is never returned. Namespace and name compare
   * exactly and case-sensitively.
   */
  static public Vector findElements(XmlElement container, String namespace, String localName) {
    Vector matches = new Vector();
    Vector work = new Vector();
    work.add(container);
    while (work.size() > 0) {
      XmlElement current = (XmlElement) work.get(work.size() - 1);
      work.removeElementAt(work.size() - 1);
      if (current.getNamespace().equals(namespace) && current.getName().equals(localName)) {
        matches.add(current);
      }
      else {
        for (int i = current.childCount() - 1; i >= 0; i--) {
          work.add(current.childAt(i));
        }
      }
    }
    return matches;
  }

  /**
   * Returns null when nothing matches, otherwise the first match in document order.
   */
  static public XmlElement findFirstElement(XmlElement container, String namespace, String localName) {
    Vector elements = findElements(container, namespace, localName);
    if (elements.size() == 0) {
      return null;
    }
    else {
      return (XmlElement) elements.get(0);
    }
  }

  /**
   * The first attribute that matchesName accepts wins; no match gives "", the same as an attribute
   * whose value is empty.
   */
  static public String findAttributeValue(XmlElement container, String name) {
    Vector attributes = container.attributes;
    for (int i = 0; i < attributes.size(); i++) {
      XmlAttribute element = (XmlAttribute) attributes.get(i);
      if (element.matchesName(name)) {
        return element.getValue();
      }
    }
    return "";
  }

  /**
   * Requires an exact, case-sensitive match on both the name and the namespace.
   */
  static public String findAttributeByName(XmlElement container, String namespace, String attrName) {
    Vector attributes = container.attributes;
    for (int i = 0; i < attributes.size(); i++) {
      XmlAttribute element = (XmlAttribute) attributes.get(i);
      if (element.getName().equals(attrName) && element.getNamespace().equals(namespace)) {
        return element.getValue();
      }
    }
    return "";
  }

  /**
   * Returns text only when exactly one element matches; none or several give "".
   */
  static public String findSingleElementText(XmlElement container, String namespace, String localName) {
    Vector elements = findElements(container, namespace, localName);
    if (elements.size() == 1) {
      return ((XmlElement) elements.get(0)).getText();
    }
    return "";
  }

  /**
   * Like findSingleElementText, this gives "" unless exactly one element matches.
   */
  static public String findChildAttribute(XmlElement container, String namespace, String localName, String attrName) {
    Vector elements = findElements(container, namespace, localName);
    if (elements.size() == 1) {
      return findAttributeValue((XmlElement) elements.get(0), attrName);
    }
    return "";
  }

  /**
   * Puts an underscore in front of a random token from NumberParser.
   */
  static public String generateRandomPrefix() {
    String token = NumberParser.randomToken();
    return "_" + token;
  }

  /**
   * Copies in 4096-byte chunks until read returns 0 or -1. Neither stream is closed here, and an
   * IOException becomes an AsnException with code 1224.
   */
  static public void copyStream(InputStream is, DataSink os) throws AsnException {
    byte[] buffer = new byte[4096];
    try {
      int bytesRead;
      while ((bytesRead = is.read(buffer)) > 0) {
        os.write(buffer, 0, bytesRead);
      }
    }
    catch (IOException e) {
      throw new AsnException(1224, "An I/O exception has occurred: " + AsnException.describe(e));
    }
  }

  /**
   * Decodes the whole document with source, collects its references and decodes each reference's
   * raw data the same way as its value. It then hands a SignedInfo built from those references to
   * the signer. It returns true whenever no exception escapes.
   */
  static public boolean importXml(XmlTarget signer, byte[] xml, ByteSource source) {
    String xml2 = source.decodeText(xml);
    Vector refList = new Vector();
    ReferenceParser.collectReferences(refList, xml2);

    for (int i = 0; i < refList.size(); i++) {
      ReferenceNode rs = (ReferenceNode) refList.elementAt(i);
      rs.setValue(source.decodeText(rs.getRawData()));
    }

    SignedInfo info = new SignedInfo();
    info.setReferences(refList, true, false);
    signer.accept(info);
    return true;
  }
}
