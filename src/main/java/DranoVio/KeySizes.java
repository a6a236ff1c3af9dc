package DranoVio;

/**
 * A legal range of key or block sizes in bits: from min to max in steps of skip (0: one size).
 */
class KeySizes {

  final int min;
  final int max;
  final int skip;

  KeySizes(int min, int max, int skip) {
    this.min = min;
    this.max = max;
    this.skip = skip;
  }

  boolean allows(int bits) {
    if (bits < min || bits > max) {
      return false;
    }
    // With skip 0 only min is allowed. With min 128, max 256 and skip 64, only 128, 192 and 256
    // are allowed.
    return skip == 0 ? bits == min : (bits - min) % skip == 0;
  }
}
