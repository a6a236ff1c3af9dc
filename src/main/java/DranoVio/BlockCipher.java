package DranoVio;

/**
 * The XTEA block primitive of the TEA family: 64-bit blocks, a 128-bit key as four big-endian
 * words, rounds counted in cycles (32 by default), words big-endian at offset in the block array.
 */
final class BlockCipher {

  /**
   * Added to sum once per cycle; int overflow wraps modulo 2^32, which the algorithm relies on.
   */
  private static final int DELTA = 0x9E3779B9;

  private BlockCipher() {
  }

  /**
   * Needs at least 16 key bytes and a words array of at least 4.
   */
  static void expandKey(byte[] key, int[] words) {
    for (int i = 0; i < 4; i++) {
      words[i] = word(key, i * 4);
    }
  }

  /**
   * Needs offset + 8 bytes in block. Each cycle updates v0, then v1, with the sum advanced in
   * between.
   */
  static void processBlock(byte[] block, int[] key, int rounds, int offset) {
    int v0 = word(block, offset);
    int v1 = word(block, offset + 4);
    int sum = 0;
    for (int i = 0; i < rounds; i++) {
      v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
      sum += DELTA;
      v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
    }
    put(v0, block, offset);
    put(v1, block, offset + 4);
  }

  static void inverseTransform(byte[] block, int[] key, int rounds, int offset) {
    int v0 = word(block, offset);
    int v1 = word(block, offset + 4);
    // Starts from the sum encryption ends on (wrapping), then undoes the steps in reverse order:
    // v1 first, then v0.
    int sum = DELTA * rounds;
    for (int i = 0; i < rounds; i++) {
      v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
      sum -= DELTA;
      v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
    }
    put(v0, block, offset);
    put(v1, block, offset + 4);
  }

  private static int word(byte[] b, int i) {
    return (b[i] & 0xff) << 24 | (b[i + 1] & 0xff) << 16 | (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
  }

  private static void put(int v, byte[] b, int i) {
    b[i] = (byte) (v >>> 24);
    b[i + 1] = (byte) (v >>> 16);
    b[i + 2] = (byte) (v >>> 8);
    b[i + 3] = (byte) v;
  }
}
