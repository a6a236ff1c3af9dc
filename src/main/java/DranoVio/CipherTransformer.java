package DranoVio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts XML-Encryption cipher values (base64 of IV followed by the ciphertext) with the JDK's
 * Cipher: AES-CBC and 3DES/DES-CBC with the xmlenc padding (last byte = pad length), and AES-GCM.
 * The key bytes come from the ContentBuffer given to init when no key is given.
 */
class CipherTransformer {

  private byte[] key;
  private String algorithm;
  private final ContentBuffer input = new ContentBuffer();
  private byte[] output;

  /**
   * The JDK transformation for an xmlenc algorithm URI.
   */
  String resolveAlgorithm(String uri) {
    // The name is the URI fragment after '#'; without one, the whole URI is used. For example
    // "...#aes256-cbc" gives AES/CBC, and the key length picks the AES size.
    String name = uri.substring(uri.indexOf('#') + 1).toLowerCase();
    if (name.startsWith("aes") && name.endsWith("-gcm")) {
      return "AES/GCM/NoPadding";
    }
    if (name.startsWith("aes") && name.endsWith("-cbc")) {
      // NoPadding, because decrypt strips the xmlenc padding itself.
      return "AES/CBC/NoPadding";
    }
    if (name.equals("tripledes-cbc")) {
      return "DESede/CBC/NoPadding";
    }
    if (name.equals("des-cbc")) {
      return "DES/CBC/NoPadding";
    }
    throw new AsnException("Not implemented for:" + uri);
  }

  void init(Object key, ContentBuffer props, String algorithm) {
    // Any key that is not a byte[], null included, is replaced by the ContentBuffer's bytes.
    this.key = key instanceof byte[] ? (byte[]) key : props.getBytes();
    this.algorithm = algorithm;
  }

  void update(String base64) {
    // Chunks are collected; finish decrypts them all at once.
    input.append(NumberParser.decodeBase64(base64));
  }

  void finish() {
    input.finish();
    output = decrypt(input.getBytes());
  }

  byte[] getOutput() {
    return output;
  }

  void transform(InputStream in, OutputStream out) throws IOException {
    out.write(decrypt(NumberParser.decodeBase64(new String(in.readAllBytes(), StandardCharsets.US_ASCII))));
  }

  private byte[] decrypt(byte[] data) {
    try {
      Cipher c = Cipher.getInstance(algorithm);
      String keyAlg = algorithm.substring(0, algorithm.indexOf('/'));
      boolean gcm = algorithm.contains("GCM");
      // GCM takes a 12-byte IV. CBC takes one block: 16 bytes for AES, 8 for DES and 3DES.
      int ivLength = gcm ? 12 : c.getBlockSize();
      byte[] iv = Arrays.copyOf(data, ivLength);
      c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, keyAlg),
          gcm ? new GCMParameterSpec(128, iv) : new IvParameterSpec(iv));
      byte[] plain = c.doFinal(data, ivLength, data.length - ivLength);
      // The last byte is the pad length, so a final 0x03 drops three bytes.
      return gcm ? plain : Arrays.copyOf(plain, plain.length - (plain[plain.length - 1] & 0xff));
    } catch (Exception e) {
      // Every failure, such as a wrong key length or a tag mismatch, becomes AsnException 446.
      throw new AsnException(446, "Cannot decrypt: " + AsnException.describe(e), e);
    }
  }
}
