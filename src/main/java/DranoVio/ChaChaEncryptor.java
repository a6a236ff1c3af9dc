package DranoVio;

/**
 * The ChaCha keystream (8, 12 or 20 rounds) XORed over the data; the same transform decrypts.
 * Variant 0 is the RFC 7539 layout (32-bit block counter, 96-bit nonce from the first 12 IV
 * bytes), variant 1 the original one (64-bit counter, 64-bit nonce from the first 8 IV bytes).
 * A 128-bit key is used twice with the "expand 16-byte k" constants. blockCount sets the block size
 * reported (64 bytes each); rotationCount is taken for the engine's signature and not used.
 */
class ChaChaEncryptor implements CipherEngine {

  private final int[] state = new int[16];
  private final int[] block = new int[16];
  private final byte[] stream = new byte[64];
  private final int rounds;
  private final int variant;
  private final int blockCount;
  /**
   * 64 marks the buffered block as spent, so the first byte processed computes a block.
   */
  private int used = 64;

  ChaChaEncryptor(byte[] key, byte[] iv, int variant, int blockCount, long initialCounter, int rounds,
      int rotationCount) throws ParameterException {
    if (key == null || (key.length != 16 && key.length != 32)) {
      throw new ParameterException("The key must be 128 or 256 bits.");
    }
    int nonceLength = variant == 1 ? 8 : 12;
    if (iv == null || iv.length < nonceLength) {
      throw new ParameterException("The IV must be at least " + nonceLength + " bytes.");
    }
    this.rounds = rounds;
    this.variant = variant;
    // A blockCount below 1 counts as 1.
    this.blockCount = Math.max(blockCount, 1);
    String sigma = key.length == 32 ? "expand 32-byte k" : "expand 16-byte k";
    for (int i = 0; i < 4; i++) {
      state[i] = le(sigma.getBytes(java.nio.charset.StandardCharsets.US_ASCII), i * 4);
      state[4 + i] = le(key, i * 4);
      // A 128-bit key fills words 4-7 and again 8-11.
      state[8 + i] = le(key, key.length == 32 ? 16 + i * 4 : i * 4);
    }
    // In variant 0 only the low 32 bits of initialCounter are used.
    state[12] = (int) initialCounter;
    if (variant == 1) {
      // For example initialCounter 0x100000002 gives word 12 = 2 and word 13 = 1.
      state[13] = (int) (initialCounter >>> 32);
      state[14] = le(iv, 0);
      state[15] = le(iv, 4);
    } else {
      state[13] = le(iv, 0);
      state[14] = le(iv, 4);
      state[15] = le(iv, 8);
    }
  }

  public boolean isReusable() {
    return false;
  }

  public int getBlockSize() {
    return 64 * blockCount;
  }

  public int getOutputSize() {
    return 64 * blockCount;
  }

  public int processBytes(byte[] input, int inputOffset, int length, byte[] output, int outputOffset) {
    for (int i = 0; i < length; i++) {
      // The keystream carries over between calls. For example 100 bytes and then 28 bytes use
      // exactly two blocks.
      if (used == 64) {
        nextBlock();
      }
      output[outputOffset + i] = (byte) (input[inputOffset + i] ^ stream[used++]);
    }
    return length;
  }

  public byte[] doFinal(byte[] input, int inputOffset, int length) {
    byte[] out = new byte[length];
    processBytes(input, inputOffset, length, out, 0);
    return out;
  }

  private void nextBlock() {
    System.arraycopy(state, 0, block, 0, 16);
    // Each pass is a column round and a diagonal round, so 20 rounds take 10 passes. An odd count
    // gets one round more.
    for (int r = 0; r < rounds; r += 2) {
      quarter(0, 4, 8, 12);
      quarter(1, 5, 9, 13);
      quarter(2, 6, 10, 14);
      quarter(3, 7, 11, 15);
      quarter(0, 5, 10, 15);
      quarter(1, 6, 11, 12);
      quarter(2, 7, 8, 13);
      quarter(3, 4, 9, 14);
    }
    for (int i = 0; i < 16; i++) {
      // The input state is added back, then each word is written little-endian.
      int v = block[i] + state[i];
      for (int b = 0; b < 4; b++) {
        stream[i * 4 + b] = (byte) (v >>> (8 * b));
      }
    }
    // Variant 1 carries into word 13; in variant 0 the 32-bit counter wraps to 0 without a carry.
    if (++state[12] == 0 && variant == 1) {
      state[13]++;
    }
    used = 0;
  }

  /**
   * Add, XOR, rotate by 16, 12, 8, 7, in this order; another order gives another keystream.
   */
  private void quarter(int a, int b, int c, int d) {
    block[a] += block[b];
    block[d] = Integer.rotateLeft(block[d] ^ block[a], 16);
    block[c] += block[d];
    block[b] = Integer.rotateLeft(block[b] ^ block[c], 12);
    block[a] += block[b];
    block[d] = Integer.rotateLeft(block[d] ^ block[a], 8);
    block[c] += block[d];
    block[b] = Integer.rotateLeft(block[b] ^ block[c], 7);
  }

  private static int le(byte[] b, int i) {
    // Needs i+3 within b; the key and IV length checks in the constructor make it so.
    return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8 | (b[i + 2] & 0xff) << 16 | (b[i + 3] & 0xff) << 24;
  }
}
