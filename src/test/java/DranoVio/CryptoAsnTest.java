/*
 * Tests the ASN.1 readers and writers on a real certificate and PKCS#12 file made by the JDK's
 * keytool. It also feeds them hand-made byte strings that cover tag, length and indefinite-length
 * end-marker rules. The decoders are checked to consume exactly their element and to re-encode the
 * bytes they read. KeyInfo is checked to load the private key and certificate from the PKCS#12
 * bytes.
 */
package DranoVio;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CryptoAsnTest {

  @TempDir
  Path dir;

  /**
   * A PKCS#12 file with an RSA key and a self-signed certificate for dname, made by the JDK's keytool.
   */
  static byte[] makePfx(Path dir, String dname) throws Exception {
    Path pfx = dir.resolve("client.pfx");
    Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
        "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-dname", dname, "-alias", "client",
        "-storetype", "PKCS12", "-keystore", pfx.toString(), "-storepass", "secret", "-validity", "2")
        .redirectErrorStream(true).start();
    // Drains keytool's merged output before waiting, so the process cannot stall on a full pipe.
    p.getInputStream().readAllBytes();
    assertEquals(0, p.waitFor());
    return Files.readAllBytes(pfx);
  }

  @Test
  void readsCertificateAndPfxAndEncodesTheSameBytes() throws Exception {
    byte[] pfx = makePfx(dir, "CN=Test Client, O=DranoVio, C=US");
    KeyStore ks = KeyStore.getInstance("PKCS12");
    ks.load(new java.io.ByteArrayInputStream(pfx), "secret".toCharArray());
    byte[] der = ks.getCertificate("client").getEncoded();

    CertificateChoice choice = new CertificateChoice();
    // decodeAt returns the offset just past the element, here the certificate's full length
    // counted from 0.
    assertEquals(der.length, choice.decodeAt(der, 0));
    assertTrue(choice.complete);
    // The subject lists the name parts in the reverse order of the dname given to keytool.
    assertEquals("C=US, O=DranoVio, CN=Test Client", choice.certificate.getSubject());
    assertArrayEquals(der, choice.getEncoded());
    CertificateElement cert = new CertificateElement();
    cert.decodeFrom(der);
    assertArrayEquals(der, cert.getEncoded());

    LayeredFrameCodec frame = new LayeredFrameCodec();
    frame.decodeFrom(pfx);
    assertTrue(frame.optionalCodec.isPresent());
    // Re-encoding the whole PKCS#12 structure gives back identical bytes, including the optional
    // part that was found present.
    assertArrayEquals(pfx, frame.getEncoded());

    // What the sign-in will use: the key and certificate of a .pfx, chosen by subject.
    KeyInfo key = new KeyInfo("PFXBLOB", pfx, "secret", "CN=Test Client", null);
    assertEquals("RSA", key.getPrivateKey().getAlgorithm());
    assertEquals(ks.getCertificate("client"), key.getCertificate());
  }

  @Test
  void tagLengthAndEndRules() {
    Asn1TlvReader r = new Asn1TlvReader();
    // With tag checking left on, tag 2 (INTEGER) is refused with code 222.
    AsnException e = assertThrows(AsnException.class, () -> r.decodeFrom(new byte[] {2, 1, 0}));
    assertEquals(222, e.getCode());
    Asn1TlvReader any = new Asn1TlvReader();
    any.setCheckTag(false);
    // With tag checking off, the header 30 05 claims 5 content bytes but only 2 follow, giving
    // code 447.
    e = assertThrows(AsnException.class, () -> any.decodeFrom(new byte[] {0x30, 5, 1, 2}));
    assertEquals(447, e.getCode());
    // A NULL (tag 5) must have length 0, so length 1 gives code 446.
    e = assertThrows(AsnException.class, () -> new NullTokenReader().decodeFrom(new byte[] {5, 1, 0}));
    assertEquals(446, e.getCode());
    assertArrayEquals(new byte[] {5, 0}, new NullTokenReader().getEncoded());
    NullTokenReader empty = new NullTokenReader();
    empty.decodeFrom(new byte[] {5, 0});
    // getRange returns the bytes the decoded element covers, here the whole two-byte NULL.
    assertArrayEquals(new byte[] {5, 0}, empty.getRange(new byte[] {5, 0}));

    // Indefinite length: more content until the 00 00 end marker.
    byte[] ind = {0x30, (byte) 0x80, 2, 1, 5, 0, 0};
    Asn1TlvReader s = new Asn1TlvReader();
    // The header is 2 bytes: tag 30 and the length byte 80, which marks an indefinite length.
    assertEquals(2, s.readHeader(ind, 0));
    assertTrue(s.hasMore(ind, 2));
    // Offset 2 starts INTEGER 5 (bytes 2 to 4); offset 5 is the 00 00 end marker, so no content
    // remains there.
    assertFalse(s.hasMore(ind, 5));
  }

  @Test
  void attributeSetReadsIndefiniteFormAndWritesDer() {
    byte[] attr = {0x30, 6, 6, 1, 0x2A, 0x31, 1, 5};
    // 2 header bytes, two copies of the 8-byte attribute, and 2 trailing bytes left at 0 as the
    // end marker: 20 bytes.
    byte[] ber = new byte[4 + 2 * attr.length];
    ber[0] = 0x31;
    ber[1] = (byte) 0x80;
    System.arraycopy(attr, 0, ber, 2, attr.length);
    System.arraycopy(attr, 0, ber, 2 + attr.length, attr.length);
    Pkcs12AttributeSetEncoder set = new Pkcs12AttributeSetEncoder();
    assertEquals(ber.length, set.decodeAt(ber, 0));
    assertEquals(2, set.size());
    byte[] der = set.getEncoded();
    assertEquals(0x31, der[0]);
    // The DER form has a definite length: 2 × 8 = 16 content bytes.
    assertEquals(2 * attr.length, der[1]);
  }

  @Test
  void optionalPartIsJudgedByTheSequenceLength() {
    // SEQUENCE { INTEGER 3, SEQUENCE {} } followed by an unrelated SEQUENCE.
    byte[] data = {0x30, 5, 2, 1, 3, 0x30, 0, 0x30, 2, 5, 0};
    LayeredFrameCodec frame = new LayeredFrameCodec();
    // Decoding stops at the outer length, 2 header bytes plus 5 content bytes = 7, so the
    // following SEQUENCE is not taken as the optional part.
    assertEquals(7, frame.decodeAt(data, 0));
    assertFalse(frame.optionalCodec.isPresent());
    assertArrayEquals(java.util.Arrays.copyOf(data, 7), frame.getEncoded());
  }
}
