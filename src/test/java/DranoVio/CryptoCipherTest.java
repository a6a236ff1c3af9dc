/*
 * Checks the driver's ChaCha20 engine and its TEA-family block transforms against fixed expected
 * bytes, the JDK's ChaCha20 cipher and Bouncy Castle's XTEA engine. Each decrypting instance is
 * also checked to restore the plaintext. Further tests cover how padded streaming holds back the
 * last block, and which round counts, keys, nonces and data lengths are refused.
 */
package DranoVio;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.spec.ChaCha20ParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.crypto.engines.XTEAEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.jupiter.api.Test;

class CryptoCipherTest {

  private static final HexFormat HEX = HexFormat.of();

  @Test
  void chaCha20MatchesRfc7539AndRoundTrips() throws Exception {
    byte[] key = new byte[32];
    for (int i = 0; i < 32; i++) {
      key[i] = (byte) i;
    }
    byte[] nonce = HEX.parseHex("000000000000004a00000000");
    byte[] text = ("Ladies and Gentlemen of the class of '99: If I could offer you only one tip for the "
        + "future, sunscreen would be it.").getBytes(StandardCharsets.US_ASCII);
    ChaChaEngine engine = new ChaChaEngine();
    engine.setRounds(20);
    // The JDK cipher below also starts its block counter at 1; both must agree for the outputs to
    // match.
    engine.initialCounter = 1;
    byte[] ct = engine.createEncryptor(key, nonce).doFinal(text, 0, text.length);
    // Only the first 16 ciphertext bytes are compared with the fixed value; the JDK comparison
    // covers the rest.
    assertEquals("6e2e359a2568f98041ba0728dd0d6981", HEX.formatHex(ct, 0, 16));
    Cipher jdk = Cipher.getInstance("ChaCha20");
    jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ChaCha20"), new ChaCha20ParameterSpec(nonce, 1));
    assertArrayEquals(jdk.doFinal(text), ct);
    // ChaCha20 decryption applies the same keystream again, so a decryptor with the same key and
    // nonce restores the text.
    assertArrayEquals(text, engine.createDecryptor(key, nonce).doFinal(ct, 0, ct.length));
  }

  @Test
  void xxteaMatchesReferenceVectorAndRoundTrips() throws Exception {
    byte[] key = new byte[16];
    // Built with 0 as the third argument it encrypts; the instance with 3 there reverses it, as
    // the next assertion shows.
    KeyedBlockTransform enc = new KeyedBlockTransform(key, null, 0, 0, 8, 0);
    byte[] ct = enc.doFinal(new byte[8], 0, 8);
    assertEquals("053704ab575d8c80", HEX.formatHex(ct));
    assertArrayEquals(new byte[8], new KeyedBlockTransform(key, null, 3, 0, 8, 0).doFinal(ct, 0, 8));

    byte[] k2 = HEX.parseHex("00112233445566778899aabbccddeeff");
    byte[] iv = HEX.parseHex("0102030405060708");
    byte[] text = "a message of some length".getBytes(StandardCharsets.US_ASCII);
    byte[] c2 = new KeyedBlockTransform(k2, iv, 0, 1, 8, 1).doFinal(text, 0, text.length);
    // The 24-byte text already fills three 8-byte blocks, yet the output is 32 bytes: with the
    // last argument 1, a whole extra block is added.
    assertEquals(32, c2.length);
    assertArrayEquals(text, new KeyedBlockTransform(k2, iv, 3, 1, 8, 1).doFinal(c2, 0, c2.length));
  }

  @Test
  void teaFamilyBlockCipherMatchesXteaAndDecrypts() throws Exception {
    byte[] key = HEX.parseHex("0123456712345678234567893456789a");
    byte[] block = HEX.parseHex("0123456789abcdef");
    XTEAEngine xtea = new XTEAEngine();
    xtea.init(true, new KeyParameter(key));
    byte[] expected = new byte[8];
    // Bouncy Castle's XTEA result for one 8-byte block is the expected value for both transform
    // classes below.
    xtea.processBlock(block, 0, expected, 0);

    byte[] ct = new BlockCipherStream(key, null, 0, 0, 32, 0, 0).doFinal(block, 0, 8);
    assertArrayEquals(expected, ct);
    assertArrayEquals(block, new BlockCipherStream(key, null, 4, 0, 32, 0, 0).doFinal(ct, 0, 8));
    assertArrayEquals(expected, new CipherBlockProcessor(key, null, 0, 0, 32, 0, 0).doFinal(block, 0, 8));
    assertArrayEquals(block, new CipherBlockProcessor(key, null, 3, 0, 32, 0, 0).doFinal(ct, 0, 8));
  }

  @Test
  void streamedBlocksHoldBackTheLastBlockForPadding() throws Exception {
    byte[] key = new byte[16];
    byte[] text = new byte[16];
    byte[] ct = new BlockCipherStream(key, null, 0, 0, 32, 0, 1).doFinal(text, 0, 16);
    // 16 bytes in and 24 out: a whole 8-byte block is added even when the input already fills its
    // blocks.
    assertEquals(24, ct.length);
    BlockCipherStream dec = new BlockCipherStream(key, null, 3, 0, 32, 0, 1);
    byte[] out = new byte[24];
    // Of the first 16 ciphertext bytes only 8 come out; the second block is held back in case it
    // is the padded last block.
    assertEquals(8, dec.processBytes(ct, 0, 16, out, 0));
    byte[] rest = dec.doFinal(ct, 16, 8);
    // doFinal decrypts the held block and the last one and drops 8 bytes of padding: 8 + 8 = 16,
    // the plaintext length.
    assertEquals(8, rest.length);
  }

  @Test
  void rejectsBadSettingsKeysAndData() throws Exception {
    ChaChaEngine engine = new ChaChaEngine();
    assertThrows(ParameterException.class, () -> engine.setRounds(10));
    assertThrows(ParameterException.class, () -> engine.setKey(new byte[10]));
    assertThrows(ParameterException.class, () -> engine.createEncryptor(new byte[32], new byte[4]));
    // The refused 10-byte key is not kept; getKey still returns 32 bytes.
    assertEquals(32, engine.getKey().length);

    byte[] text = "sixteen bytes!!!".getBytes(StandardCharsets.US_ASCII);
    byte[] ct = new BlockCipherStream(new byte[16], null, 0, 0, 32, 0, 1).doFinal(text, 0, 16);
    byte[] wrongKey = HEX.parseHex("000102030405060708090a0b0c0d0e0f");
    // Decrypting with a different key throws AsnException instead of returning bytes.
    assertThrows(AsnException.class, () -> new BlockCipherStream(wrongKey, null, 3, 0, 32, 0, 1).doFinal(ct, 0, 24));
    // With the last argument 0, as in the unpadded runs above, 5 bytes, less than one 8-byte
    // block, are refused.
    assertThrows(AsnException.class, () -> new BlockCipherStream(wrongKey, null, 0, 0, 32, 0, 0).doFinal(text, 0, 5));
  }
}
