package DranoVio;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * RSA padding for encryption and signing, chosen from a config string. A padding is "PKCS1",
 * "OAEP/hash/mgf1hash[/label hex]" or "PSS/hash". This base allows what the Windows CryptoAPI
 * allows: PKCS#1 v1.5, or OAEP with SHA-1 when UseOAEP or RequireOAEP is set. The JDK runs the RSA
 * primitive.
 */
class PaddingPolicy {

  protected final Object publicKey;
  protected final Object privateKey;

  PaddingPolicy(Object publicKey, Object privateKey) {
    this.publicKey = publicKey;
    this.privateKey = privateKey;
  }

  protected String selectPadding(AlgorithmElements elements) throws AsnException {
    // Never returns PSS; OAEP here always uses SHA-1 for both hashes and has no label.
    return elements.has("UseOAEP") || elements.has("RequireOAEP") ? "OAEP/SHA-1/SHA-1" : "PKCS1";
  }

  public byte[] encrypt(byte[] data, String config) {
    // Splits, for example, "OAEP/SHA-256/SHA-256/0102" into the name, hash, MGF1 hash and hex
    // label.
    String[] p = selectPadding(new AlgorithmElements(config)).split("/");
    try {
      if (p[0].equals("PSS")) {
        // A PSS padding, which a subclass may choose, is refused for encryption.
        throw new AsnException(222, "PSS is a signature padding.");
      }
      Cipher c = Cipher.getInstance(p[0].equals("OAEP") ? "RSA/ECB/OAEPPadding" : "RSA/ECB/PKCS1Padding");
      if (p[0].equals("OAEP")) {
        // p[3] is the label in hex; without it the JDK default, an empty label, is used.
        c.init(Cipher.ENCRYPT_MODE, (PublicKey) publicKey, new OAEPParameterSpec(p[1], "MGF1",
            new MGF1ParameterSpec(p[2]), p.length > 3
                ? new PSource.PSpecified(NumberParser.decodeHex(p[3])) : PSource.PSpecified.DEFAULT));
      } else {
        c.init(Cipher.ENCRYPT_MODE, (Key) publicKey);
      }
      return c.doFinal(data);
    } catch (java.security.GeneralSecurityException e) {
      throw new AsnException(272, "RSA encryption failed: " + AsnException.describe(e), e);
    }
  }

  /**
   * Signs data with SHA-256, as PKCS#1 v1.5 or, when the padding is PSS, as RSASSA-PSS.
   */
  public byte[] sign(byte[] data, String config) {
    String[] p = selectPadding(new AlgorithmElements(config)).split("/");
    try {
      Signature s;
      if (p[0].equals("PSS")) {
        // PSS uses p[1] for both the message hash and MGF1, with a salt as long as that digest and
        // trailer field 1.
        s = Signature.getInstance("RSASSA-PSS");
        s.setParameter(new PSSParameterSpec(p[1], "MGF1", new MGF1ParameterSpec(p[1]),
            java.security.MessageDigest.getInstance(p[1]).getDigestLength(), 1));
      } else {
        // PKCS#1 v1.5 signing always uses SHA-256, whatever hash the config names.
        s = Signature.getInstance("SHA256withRSA");
      }
      // privateKey must be a java.security.PrivateKey; any other object fails with
      // ClassCastException rather than AsnException.
      s.initSign((PrivateKey) privateKey);
      s.update(data);
      return s.sign();
    } catch (java.security.GeneralSecurityException e) {
      throw new AsnException(272, "RSA signing failed: " + AsnException.describe(e), e);
    }
  }
}
