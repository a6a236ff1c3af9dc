/*
 * Walks the first length bytes packet by packet. It decodes each header into a tag and a body
 * length, builds the packet object for the tag, loads a copy of the body into it and appends it to
 * the vector. A bad header or a body that runs past length throws.
 */
package DranoVio;

import java.util.Vector;

/**
 * Splits binary OpenPGP data into packets (old and new header formats) and makes each the packet
 * class of its tag: 2 signature, 5 and 7 secret keys, 6 and 14 public keys, 13 user id, 17 user
 * attribute.
 */
final class PacketReader {

  private PacketReader() {
  }

  static void collect(Vector packets, byte[] data, int length) {
    int i = 0;
    while (i < length) {
      int start = i;
      int ctb = data[i++] & 0xff;
      // Bit 7 must be set in every header byte.
      if ((ctb & 0x80) == 0) {
        throw new PgpException(117, "Invalid key data. Bad packet header at " + start + ".");
      }
      int tag;
      long len;
      // Bit 6 marks the new format, whose tag is in the low six bits.
      if ((ctb & 0x40) != 0) {
        tag = ctb & 0x3f;
        int first = data[i++] & 0xff;
        if (first < 192) {
          len = first;
        } else if (first < 224) {
          // Two-byte length: a first byte of 200 and a next byte of 10 give (8<<8)+10+192 = 2250.
          len = ((first - 192) << 8) + (data[i++] & 0xff) + 192;
        } else if (first == 255) {
          len = Packet.number(data, i, 4);
          i += 4;
        } else {
          throw new PgpException(117, "Invalid key data. Partial body lengths are not allowed in keys.");
        }
      } else {
        tag = (ctb >> 2) & 0x0f;
        int type = ctb & 3;
        // Old-format length types 0, 1 and 2 read 1, 2 and 4 length bytes; type 3 makes the body
        // run to the end of the data.
        int n = type == 3 ? length - i : 1 << type;
        len = type == 3 ? n : Packet.number(data, i, n);
        i += type == 3 ? 0 : n;
      }
      if (i + len > length) {
        throw new PgpException(117, "Invalid key data. Packet extends past the end of the data.");
      }
      Packet p = create(tag);
      p.packetTag = tag;
      p.offset = start;
      p.load(java.util.Arrays.copyOfRange(data, i, (int) (i + len)), (int) len);
      packets.add(p);
      i += (int) len;
    }
  }

  private static Packet create(int tag) {
    switch (tag) {
      case 2: return new KeyMaterial();
      case 5:
      case 7: return new SecretKey();
      case 6:
      case 14: return new SignaturePacket();
      case 13: return new UserIdPacket();
      case 17: return new AttributePacket();
      default: return new Packet();
    }
  }
}
