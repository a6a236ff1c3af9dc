package DranoVio;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import javax.crypto.Cipher;

/**
 * The fields of a public-key encrypted session key packet (tag 1): the recipient key id, its
 * algorithm, the packet version (3 or 6) with, for v6, the recipient key's version and fingerprint,
 * and the session key, encrypted to an RSA key with PKCS#1 v1.5 by the JDK.
 */
class KeyProtector {

  private byte[] publicKey = new byte[0];
  private int algorithm;
  private int type;
  private int version;
  private byte[] fingerprint = new byte[0];
  private byte[] sessionKey = new byte[0];
  private byte[] encrypted = new byte[0];

  void setPublicKey(byte[] keyId, int length) {
    // Keeps the first length bytes; a length beyond keyId pads the copy with zero bytes.
    publicKey = java.util.Arrays.copyOf(keyId, length);
  }

  byte[] getPublicKey() {
    return publicKey;
  }

  void setAlgorithm(int algorithm) {
    this.algorithm = algorithm;
  }

  void setType(int type) {
    this.type = type;
  }

  void setVersion(int version) {
    this.version = version;
  }

  /**
   * The recipient key's fingerprint, for a v6 packet.
   */
  void setSessionKey(byte[] data, int length) {
    fingerprint = java.util.Arrays.copyOf(data, length);
  }

  /**
   * The plain session key: the cipher id, the key and a 2-byte checksum.
   */
  void setPlainKey(byte[] key) {
    sessionKey = key.clone();
  }

  byte[] getPlainKey() {
    return sessionKey;
  }

  byte[] getEncrypted() {
    return encrypted;
  }

  /**
   * Encrypts the session key to the recipient's public key material (RSA n, e).
   */
  void encryptSecret(byte[] material, ByteWriter cipher, ByteWriter param) throws CryptoException {
    // Runs before any parsing, so a key of another algorithm fails with its algorithm name rather
    // than a parse error.
    checkAlgorithm();
    try {
      BigInteger n = Packet.mpi(material, 0);
      // e follows n directly, at the offset mpiLength gives for the MPI at 0.
      BigInteger e = Packet.mpi(material, Packet.mpiLength(material, 0));
      Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      c.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(n, e)));
      // Replaces the previous result only when encryption succeeds; on failure encrypted keeps its
      // old value.
      encrypted = c.doFinal(sessionKey);
    } catch (java.security.GeneralSecurityException ex) {
      // All JCA failures are wrapped, so callers handle one exception type.
      throw new CryptoException("RSA encryption failed.", ex);
    }
  }

  /**
   * Decrypts the session key with the recipient's secret material (RSA d, p, q, u).
   */
  void decryptSecret(byte[] secret, ByteWriter cipher, ByteWriter param) throws CryptoException {
    checkAlgorithm();
    try {
      // i is where p starts, right after d; q starts after p.
      int i = Packet.mpiLength(secret, 0);
      BigInteger d = Packet.mpi(secret, 0);
      BigInteger p = Packet.mpi(secret, i);
      BigInteger q = Packet.mpi(secret, i + Packet.mpiLength(secret, i));
      Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      // The modulus is rebuilt as p times q, because the secret material gives d, p and q but no
      // n.
      c.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(p.multiply(q), d)));
      // The decrypted bytes replace sessionKey; they should hold the cipher id, key and checksum
      // that setPlainKey takes.
      sessionKey = c.doFinal(encrypted);
    } catch (java.security.GeneralSecurityException ex) {
      throw new CryptoException("RSA decryption failed.", ex);
    }
  }

  private void checkAlgorithm() throws CryptoException {
    // Only ids 1 to 3 pass, so RSA Sign-Only keys get through this check too.
    if (algorithm < 1 || algorithm > 3) {
      throw new CryptoException("Unsupported public key algorithm: " + KeyUtils.algorithmName(algorithm), null);
    }
  }
}
