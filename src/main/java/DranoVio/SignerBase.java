/*
 * Bytes pile up in one buffer through update(), and sign() or verify() then hands all of them at
 * once to a JDK Signature, whose algorithm name the subclass builds from the hash name and key.
 * Before sign(), set the hash id and signing key; before verify(), set the hash id, verification
 * key and signature value.
 */
package DranoVio;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

/**
 * Signs or verifies the data fed through update() with the key of a KeyInfo; the JDK's Signature
 * hashes and runs the key primitive. Hash ids: 0 SHA-1, 1 SHA-224, 2 SHA-256, 3 SHA-384,
 * 4 SHA-512, 7 MD5.
 */
abstract class SignerBase {

  protected int hashAlgorithm;
  protected KeyInfo verificationKey;
  protected KeyInfo signingKey;
  protected byte[] signatureValue;
  protected byte[] signature;
  private final ByteArrayOutputStream data = new ByteArrayOutputStream();

  SignerBase(Object parent, Object invoker) {
  }

  /**
   * The JDK signature algorithm for the hash name and the key.
   */
  protected abstract String algorithmFor(String hash, Key key);

  void setHashAlgorithm(int id) {
    hashAlgorithm = id;
  }

  void setVerificationKey(KeyInfo key) {
    verificationKey = key;
  }

  void setSigningKey(KeyInfo key) {
    signingKey = key;
  }

  void setSignatureValue(byte[] value) {
    signatureValue = value;
  }

  /**
   * The buffer is never cleared, so each later sign() or verify() covers every byte fed since
   * construction.
   */
  void update(byte[] bytes) {
    data.write(bytes, 0, bytes.length);
  }

  void update(String text) {
    update(text.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * This is null until sign() has succeeded.
   */
  byte[] getSignature() {
    return signature;
  }

  void sign() {
    try {
      PrivateKey key = signingKey.getPrivateKey();
      Signature s = Signature.getInstance(algorithmFor(hashName(), key));
      s.initSign(key);
      s.update(data.toByteArray());
      signature = s.sign();
    } catch (GeneralSecurityException e) {
      throw new AsnException(272, "Cannot sign: " + AsnException.describe(e), e);
    }
  }

  boolean verify() {
    try {
      PublicKey key = verificationKey.getPublicKey();
      // A hash id outside the switch below throws code 273 here, before any key use.
      Signature s = Signature.getInstance(algorithmFor(hashName(), key));
      s.initVerify(key);
      s.update(data.toByteArray());
      return s.verify(signatureValue);
    } catch (java.security.SignatureException e) {
      return false;
    } catch (GeneralSecurityException e) {
      throw new AsnException(272, "Cannot verify: " + AsnException.describe(e), e);
    }
  }

  /**
   * For example, id 2 gives "SHA256", which algorithmFor turns into a full algorithm name; ids 5
   * and 6 are unsupported.
   */
  private String hashName() {
    switch (hashAlgorithm) {
      case 0: return "SHA1";
      case 1: return "SHA224";
      case 2: return "SHA256";
      case 3: return "SHA384";
      case 4: return "SHA512";
      case 7: return "MD5";
      default: throw new AsnException(273, "Unsupported hash algorithm: " + hashAlgorithm);
    }
  }
}
