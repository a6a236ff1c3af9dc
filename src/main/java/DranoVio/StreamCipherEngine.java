/*
 * Holds the key and IV state shared by symmetric cipher engines and checks key sizes against the
 * engine's allowed ranges. Subclasses set keyParams and supply key generation and the transforms;
 * the getters generate a key or IV on first read and return copies.
 */
package DranoVio;

import java.security.SecureRandom;

/**
 * Base of the symmetric cipher engines: the legal key and IV sizes, the current key and IV, and the
 * factories of the encrypting and decrypting transforms.
 */
public abstract class StreamCipherEngine {

  private static final SecureRandom RANDOM = new SecureRandom();

  protected KeySizes[] keyParams;
  protected KeySizes[] ivParams;
  protected int stateSize;
  protected int ivSize;
  protected int keySize;
  protected int blockCount;
  protected int variant;
  protected byte[] key;
  protected byte[] iv;

  /**
   * When no key is set yet, generateKey must leave key non-null, or the clone below throws.
   */
  public byte[] getKey() throws ParameterException {
    if (key == null) {
      generateKey();
    }
    return key.clone();
  }

  public byte[] getIv() throws ParameterException {
    if (iv == null) {
      generateIv();
    }
    return iv.clone();
  }

  public void setKey(byte[] key) throws ParameterException {
    // The check is in bits, so a 16-byte key is tested as 128; keyParams must already be set.
    if (!allowed(keyParams, key.length * 8)) {
      throw new ParameterException("Invalid key size: " + key.length * 8 + " bits.");
    }
    // The clone keeps later changes to the caller's array from reaching the engine.
    this.key = key.clone();
    this.keySize = key.length * 8;
  }

  public void setIv(byte[] iv) {
    this.iv = iv.clone();
  }

  public abstract void generateKey() throws ParameterException;

  public abstract void generateIv() throws ParameterException;

  public abstract CipherEngine createEncryptor(byte[] key, byte[] iv) throws ParameterException;

  public abstract CipherEngine createDecryptor(byte[] key, byte[] iv) throws ParameterException;

  protected static byte[] randomBytes(int n) {
    byte[] b = new byte[n];
    RANDOM.nextBytes(b);
    return b;
  }

  /**
   * An empty sizes array rejects every bit count.
   */
  private static boolean allowed(KeySizes[] sizes, int bits) {
    for (KeySizes s : sizes) {
      if (s.allows(bits)) {
        return true;
      }
    }
    return false;
  }
}
