package DranoVio;

import java.util.Arrays;

/**
 * One OpenPGP packet: its tag, where it started in the data it was read from, and its body.
 * Subclasses read their fields from the body in parse().
 */
class Packet {

  protected int packetTag;
  protected int offset;
  /**
   * Starts empty so that getLength and getBuffer work before any load.
   */
  protected byte[] body = new byte[0];

  int getPacketTag() {
    return packetTag;
  }

  int getOffset() {
    return offset;
  }

  int getLength() {
    return body.length;
  }

  byte[] getBuffer() {
    return body;
  }

  void load(byte[] data, int length) {
    // Keeps the first length bytes; a length beyond data is padded with zeros.
    body = Arrays.copyOf(data, length);
    parse();
  }

  void reset() {
    body = new byte[0];
  }

  /**
   * Subclasses override this to read their fields; load calls it after body is set.
   */
  protected void parse() {
  }

  // Big-endian unsigned value of n bytes at i.
  static long number(byte[] b, int i, int n) {
    // Only n up to 8 fits; with more, the first bytes are shifted out of the long.
    long v = 0;
    for (int k = 0; k < n; k++) {
      v = (v << 8) | (b[i + k] & 0xff);
    }
    return v;
  }

  // Length in bytes of the MPI at i, its 2-byte bit count included.
  static int mpiLength(byte[] b, int i) {
    // Example: a bit count of 2048 gives 2 + 256 = 258 bytes; a count of 9 gives 2 + 2 = 4.
    return 2 + (int) ((number(b, i, 2) + 7) / 8);
  }

  static java.math.BigInteger mpi(byte[] b, int i) {
    // The bytes after the bit count are an unsigned magnitude, so a high first bit never makes the
    // value negative.
    return new java.math.BigInteger(1, Arrays.copyOfRange(b, i + 2, i + mpiLength(b, i)));
  }
}
