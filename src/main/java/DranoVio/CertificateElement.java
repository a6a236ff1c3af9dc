/*
 * Renders the issuer and subject names of a decoded X.509 certificate as comma-separated
 * "label=value" text. tbsField steps into the first child (the TBSCertificate) and picks a field,
 * allowing for the optional version. nameText walks a Name's sets and attribute pairs through
 * children, which splits a content buffer into consecutive TLV items. decodeOid turns each
 * attribute type into dotted text for lookupOidName.
 */
package DranoVio;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * An X.509 certificate SEQUENCE, kept as read, with its issuer and subject names as text
 * ("CN=..., O=...", short names from Asn1TlvReader.lookupOidName).
 */
class CertificateElement extends Asn1TlvReader {

  CertificateElement() {
    expectedTag = 48;
  }

  String getSubject() {
    return nameText(tbsField(5));
  }

  String getIssuer() {
    return nameText(tbsField(3));
  }

  // TBSCertificate ::= SEQUENCE { [0] version OPTIONAL, serial, signature, issuer, validity,
  // subject, ... }; index counts from serial.
  private Asn1TlvReader tbsField(int index) {
    Vector tbs = children(((Asn1TlvReader) children(content).get(0)).content);
    // Tag 0xA0 marks the [0] version; when present every later field shifts by one, so the subject
    // (index 5) is element 4 without it and element 5 with it.
    int first = ((Asn1TlvReader) tbs.get(0)).tag == 0xA0 ? 1 : 0;
    return (Asn1TlvReader) tbs.get(first + index - 1);
  }

  // Name ::= SEQUENCE OF SET OF SEQUENCE { type OBJECT IDENTIFIER, value ANY }
  private static String nameText(Asn1TlvReader name) {
    StringBuilder sb = new StringBuilder();
    for (Object rdn : children(name.content)) {
      for (Object atv : children(((Asn1TlvReader) rdn).content)) {
        Vector parts = children(((Asn1TlvReader) atv).content);
        String oid = decodeOid(((Asn1TlvReader) parts.get(0)).content);
        String label = lookupOidName(oid);
        if (sb.length() > 0) {
          sb.append(", ");
        }
        sb.append(label != null ? label : oid).append('=');
        // Every value's content bytes are read as UTF-8, whatever its string tag.
        sb.append(new String(((Asn1TlvReader) parts.get(1)).content, StandardCharsets.UTF_8));
      }
    }
    return sb.toString();
  }

  static Vector children(byte[] data) {
    Vector items = new Vector();
    int offset = 0;
    while (offset < data.length) {
      Asn1TlvReader item = new Asn1TlvReader();
      item.setCheckTag(false);
      int next = item.decodeAt(data, offset);
      // A truncated item stops the whole split with an exception rather than returning a partial
      // list.
      if (!item.complete) {
        throw new AsnException(446, "Error decoding.");
      }
      item.adoptTag();
      items.add(item);
      offset = next;
    }
    return items;
  }

  static String decodeOid(byte[] oid) {
    StringBuilder sb = new StringBuilder();
    long value = 0;
    for (int i = 0; i < oid.length; i++) {
      // Each byte adds 7 bits; a clear high bit ends one subidentifier.
      value = (value << 7) | (oid[i] & 0x7F);
      if ((oid[i] & 0x80) == 0) {
        if (sb.length() == 0) {
          // The first subidentifier packs two arcs as 40*X+Y with X at most 2, so 42 gives "1.2"
          // and 85 gives "2.5".
          int top = (int) Math.min(value / 40, 2);
          sb.append(top).append('.').append(value - top * 40L);
        } else {
          sb.append('.').append(value);
        }
        value = 0;
      }
    }
    return sb.toString();
  }
}
