package DranoVio;

/**
 * Base of the compressor's hash tables: the CRC-32 table (polynomial 0xEDB88320) that spreads the
 * first byte of each hashed sequence.
 */
abstract class HashCacheBase {
  /**
   * Shared by every subclass and filled once, when the class loads.
   */
  static final int[] table = new int[256];

  static {
    for (int i = 0; i < 256; i++) {
      int r = i;
      for (int k = 0; k < 8; k++) {
        // Reflected CRC-32 step: shift right, and XOR the polynomial when the dropped bit was 1.
        r = (r & 1) != 0 ? (r >>> 1) ^ 0xEDB88320 : r >>> 1;
      }
      table[i] = r;
    }
  }
}
