package DranoVio;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.Base64;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlSignatureTest {

  private static final String ALG = "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";

  @TempDir
  Path dir;

  private static String digestOf(String xml) throws Exception {
    // The empty arguments leave the default canonicalization; the digest comes back as hex.
    String canonical = XmlSignatureUtil.processXmlDefault(xml, "", "", "UTF-8");
    return XmlSignatureUtil.computeDigest(canonical.getBytes(StandardCharsets.UTF_8), "SHA256");
  }

  @Test
  void signsAndVerifiesAndRejectsAChangedDocument() throws Exception {
    KeyInfo key = new KeyInfo("PFXBLOB", CryptoAsnTest.makePfx(dir, "CN=Signer"), "secret", "*", null);
    String xml = "<doc xmlns=\"urn:x\">\n  <a b=\"1\">text</a>\n</doc>";
    String hex = digestOf(xml);
    // Both documents must canonicalize alike, so quote style, spacing in tags and whitespace
    // between elements leave the digest unchanged.
    assertEquals(hex, digestOf("<doc xmlns='urn:x'><a   b='1'>text</a></doc>"));
    // createSignature takes the digest as Base64 of its raw bytes, while computeDigest gives hex,
    // hence the conversion.
    String sig = XmlSignatureUtil.createSignature(Base64.getEncoder().encodeToString(HexFormat.of().parseHex(hex)),
        key, ALG, null);

    Signature jdk = Signature.getInstance("SHA256withRSA");
    jdk.initVerify(key.getCertificate());
    // SHA256withRSA over the raw digest bytes checks that createSignature signs those bytes as the
    // message.
    jdk.update(HexFormat.of().parseHex(hex));
    assertTrue(jdk.verify(Base64.getDecoder().decode(sig)));
    // Returns normally on a match; a mismatch throws, as below.
    XmlSignatureUtil.verifySignature(sig, key, ALG, hex, null);

    String changed = digestOf("<doc xmlns=\"urn:x\"><a b=\"2\">text</a></doc>");
    AsnException e = assertThrows(AsnException.class, () -> XmlSignatureUtil.verifySignature(sig, key, ALG, changed, null));
    assertTrue(e.getMessage().startsWith("Failed to verify"));
  }

  @Test
  void paddingChoicesGiveWhatTheJdkExpects() throws Exception {
    KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
    g.initialize(2048);
    KeyPair kp = g.generateKeyPair();
    CryptoApiPaddingPolicy policy = new CryptoApiPaddingPolicy(kp.getPublic(), kp.getPrivate());
    byte[] data = "session key".getBytes(StandardCharsets.US_ASCII);

    Cipher oaep = Cipher.getInstance("RSA/ECB/OAEPPadding");
    // Plain OAEPPadding in the JDK defaults to SHA-1, so SHA-256 is set for both the digest and
    // MGF1.
    oaep.init(Cipher.DECRYPT_MODE, kp.getPrivate(), new OAEPParameterSpec("SHA-256", "MGF1",
        MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
    assertArrayEquals(data, oaep.doFinal(policy.encrypt(data, "UseOAEP=true;OAEPRSAHashAlgorithm=SHA256")));

    // The CryptoAPI allows only SHA-1 OAEP, whatever hash is asked for.
    Cipher sha1 = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
    sha1.init(Cipher.DECRYPT_MODE, kp.getPrivate());
    assertArrayEquals(data, sha1.doFinal(policy.encrypt(data, "UseCryptoAPI=true;UseOAEP=true;OAEPRSAHashAlgorithm=SHA256")));

    Cipher pkcs1 = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    pkcs1.init(Cipher.DECRYPT_MODE, kp.getPrivate());
    // Empty options fall back to PKCS#1 v1.5 padding.
    assertArrayEquals(data, pkcs1.doFinal(policy.encrypt(data, "")));

    Signature pss = Signature.getInstance("RSASSA-PSS");
    // Salt length 32 matches the SHA-256 output size; trailer field 1 is the standard value.
    pss.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
    pss.initVerify(kp.getPublic());
    pss.update(data);
    assertTrue(pss.verify(policy.sign(data, "UsePSS=true;OAEPRSAHashAlgorithm=SHA-256")));
  }

  @Test
  void rejectsUnknownAlgorithmsAndWrongKeys() throws Exception {
    KeyInfo key = new KeyInfo("PFXBLOB", CryptoAsnTest.makePfx(dir, "CN=Signer"), "secret", "*", null);
    String b64 = Base64.getEncoder().encodeToString(new byte[32]);
    // Only RSA with a known hash is accepted, whatever the digest given.
    assertThrows(AsnException.class, () -> XmlSignatureUtil.createSignature(b64, key, "urn:x#dsa-sha1", null));
    assertThrows(AsnException.class, () -> XmlSignatureUtil.createSignature(b64, key, "urn:x#rsa-sha999", null));
    assertThrows(java.security.DigestException.class, () -> XmlSignatureUtil.computeDigest(new byte[1], "WHIRL"));
    // A wrong store password or a subject matching no certificate both fail with AsnException.
    assertThrows(AsnException.class, () -> new KeyInfo("PFXBLOB", key.getKeyStore(), "wrong", "*", null).getPrivateKey());
    assertThrows(AsnException.class, () -> new KeyInfo("PFXBLOB", key.getKeyStore(), "secret", "CN=Nobody", null).getCertificate());
  }
}
