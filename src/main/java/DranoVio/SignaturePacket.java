package DranoVio;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

/**
 * An OpenPGP key packet (public key 6, public subkey 14; the secret forms extend it): version,
 * creation time, algorithm and public key material, with the fingerprint and key id worked out from
 * them as RFC 4880 (v3, v4) and RFC 9580 (v6) define.
 */
class SignaturePacket extends Packet {

  private static final byte[] ED25519_SPKI = NumberParser.decodeHex("302a300506032b6570032100");

  protected int version;
  protected long created;
  protected int algorithm;
  protected int materialStart;
  protected int publicEnd;

  SignaturePacket() {
    packetTag = 6;
  }

  @Override
  protected void parse() {
    // An empty body leaves every field at zero.
    if (body.length == 0) {
      return;
    }
    if (body.length < 6) {
      throw new PgpException(117, "Invalid key data. Key packet too short.");
    }
    version = body[0];
    created = Packet.number(body, 1, 4);
    // v2 and v3 have a 2-byte validity after the 4-byte time, which is why the algorithm is at 7.
    if (version == 3 || version == 2) {
      algorithm = body[7];
      materialStart = 8;
    } else if (version == 4) {
      algorithm = body[5];
      materialStart = 6;
    } else if (version == 6) {
      algorithm = body[5];
      materialStart = 10;
      publicEnd = materialStart + (int) Packet.number(body, 6, 4);
      return;
    } else {
      throw new PgpException(117, "Invalid key data. Unsupported key version " + version + ".");
    }
    publicEnd = materialEnd(body, materialStart, algorithm);
  }

  // The end of the public key material of the algorithm at i.
  private static int materialEnd(byte[] b, int i, int algorithm) {
    switch (algorithm) {
      // The counts are the MPIs of each algorithm: RSA n and e; Elgamal p, g and y; DSA p, q, g
      // and y.
      case 1: case 2: case 3: return mpis(b, i, 2);
      case 16: case 20: return mpis(b, i, 3);
      case 17: return mpis(b, i, 4);
      // A length byte and the curve OID come first, followed by one point MPI.
      case 19: case 22: return mpis(b, i + 1 + b[i], 1);
      case 18: {
        int j = mpis(b, i + 1 + b[i], 1);
        // After the ECDH point comes the KDF field, led by its own length byte.
        return j + 1 + b[j];
      }
      // The fixed lengths are those of X25519, X448, Ed25519 and Ed448 keys.
      case 25: return i + 32;
      case 26: return i + 56;
      case 27: return i + 32;
      case 28: return i + 57;
      default: throw new PgpException(109, "Unsupported public key algorithm: " + algorithm);
    }
  }

  private static int mpis(byte[] b, int i, int count) {
    for (int k = 0; k < count; k++) {
      i += mpiLength(b, i);
    }
    return i;
  }

  int getVersion() {
    return version;
  }

  int getAlgorithm() {
    return algorithm;
  }

  long getCreationTime() {
    // The packet holds seconds; this returns milliseconds.
    return created * 1000;
  }

  int getDataLength() {
    return getLength();
  }

  byte[] getCurveOid() {
    // The byte at materialStart is the OID length.
    return Arrays.copyOfRange(body, materialStart + 1, materialStart + 1 + body[materialStart]);
  }

  /**
   * Bytes of the first MPI (the RSA modulus, the DSA or Elgamal prime).
   */
  int getKeyByteLength() {
    // The 2-byte bit-count header is excluded. For example, a 2048-bit modulus gives 258 - 2 =
    // 256.
    return mpiLength(body, materialStart) - 2;
  }

  /**
   * The validity period of a v3 key in days, as two bytes.
   */
  byte[] getKeyIdBytes() {
    // Bytes 5 and 6 exist only for v3 and earlier; later versions get two zero bytes.
    return version <= 3 ? Arrays.copyOfRange(body, 5, 7) : new byte[2];
  }

  void copyFrom(SignaturePacket source) {
    load(source.getBuffer(), source.getLength());
    // The offset is copied along with the bytes.
    offset = source.offset;
  }

  /**
   * The public part of the packet as it is hashed for fingerprints and signatures.
   */
  byte[] getPublicBody() {
    return Arrays.copyOf(body, publicEnd);
  }

  byte[] fingerprint() {
    try {
      byte[] pub = getPublicBody();
      // For v3, MD5 is taken over the values of n and e without their 2-byte headers.
      if (version <= 3) {
        MessageDigest md = MessageDigest.getInstance("MD5");
        int n = materialStart;
        md.update(body, n + 2, mpiLength(body, n) - 2);
        n += mpiLength(body, n);
        md.update(body, n + 2, mpiLength(body, n) - 2);
        return md.digest();
      }
      MessageDigest md = MessageDigest.getInstance(version == 6 ? "SHA-256" : "SHA-1");
      md.update(hashPrefix(pub));
      md.update(pub);
      return md.digest();
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new PgpException(e);
    }
  }

  /**
   * The bytes put before the public body when it is hashed: 0x99 and a 2-byte length, or for v6
   * 0x9B and a 4-byte length.
   */
  byte[] hashPrefix(byte[] pub) {
    return version == 6
        ? new byte[] {(byte) 0x9B, (byte) (pub.length >>> 24), (byte) (pub.length >>> 16), (byte) (pub.length >>> 8), (byte) pub.length}
        : new byte[] {(byte) 0x99, (byte) (pub.length >>> 8), (byte) pub.length};
  }

  byte[] keyId() {
    byte[] fp = fingerprint();
    if (version == 6) {
      // v6 takes the first 8 bytes of the fingerprint, and v4 the last 8.
      return Arrays.copyOf(fp, 8);
    }
    if (version <= 3) {
      byte[] n = mpi(body, materialStart).toByteArray();
      // This is the low 64 bits of the v3 modulus. A leading sign byte from toByteArray is
      // dropped.
      return Arrays.copyOfRange(n, n.length - 8, n.length);
    }
    return Arrays.copyOfRange(fp, fp.length - 8, fp.length);
  }

  void writeFingerprint(ByteWriter out) {
    out.write(fingerprint());
  }

  void writeKeyId(ByteWriter out) {
    out.write(keyId());
  }

  /**
   * Writes the bytes a certification of userId by this key hashes: the key, then 0xB4, a 4-byte
   * length and the UTF-8 user id.
   */
  void writeUserId(String userId, ByteWriter out) {
    byte[] pub = getPublicBody();
    byte[] id = userId.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    out.write(hashPrefix(pub));
    out.write(pub);
    // For example, a 20-byte user id gives B4 00 00 00 14.
    out.write(new byte[] {(byte) 0xB4, (byte) (id.length >>> 24), (byte) (id.length >>> 16), (byte) (id.length >>> 8), (byte) id.length});
    out.write(id);
  }

  void appendKeyInfo(String verbose, ByteWriter out) {
    out.append(KeyUtils.algorithmName(algorithm) + " key, ID ");
    KeyUtils.appendBytes(keyId(), 8, out);
    // Bits are shown only for MPI-based keys, in whole bytes, so a 2047-bit key shows 2048.
    if (algorithm <= 3 || algorithm == 16 || algorithm == 17 || algorithm == 20) {
      out.append(", " + getKeyByteLength() * 8 + " bits");
    }
    if (!KeyUtils.isBlank(verbose)) {
      out.append(", fingerprint ");
      KeyUtils.appendBytes(fingerprint(), fingerprint().length, out);
      out.append(", created ");
      out.appendLong(getCreationTime());
    }
  }

  /**
   * For a v6 encrypted session key: the recipient's fingerprint.
   */
  byte[] getSessionKey() {
    return fingerprint();
  }

  /**
   * The public key material.
   */
  byte[] getSecretData() {
    return Arrays.copyOfRange(body, materialStart, publicEnd);
  }

  /**
   * The KDF hash id of an ECDH key.
   */
  int getS2kIdentifier() {
    return body[publicEnd - 2];
  }

  /**
   * The KDF cipher id of an ECDH key.
   */
  int getS2kIterations() {
    return body[publicEnd - 1];
  }

  /**
   * The key as a JDK public key: RSA, and Ed25519 (EdDSA legacy, algorithm 22).
   */
  PublicKey toPublicKey() {
    try {
      // Algorithms 1 to 3 are taken as RSA, with n and e as consecutive MPIs.
      if (algorithm <= 3) {
        BigInteger n = mpi(body, materialStart);
        BigInteger e = mpi(body, materialStart + mpiLength(body, materialStart));
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(n, e));
      }
      if (algorithm == 22 || algorithm == 27) {
        // For 22, the OID length byte, the OID, the 2-byte MPI header and the one prefix byte
        // before the point are skipped. For 27, the 32 bytes are raw.
        int p = algorithm == 27 ? materialStart : materialStart + 1 + body[materialStart] + 3;
        byte[] spki = Arrays.copyOf(ED25519_SPKI, 44);
        // The 32 key bytes go after the 12-byte prefix, filling the 44-byte encoding.
        System.arraycopy(body, p, spki, 12, 32);
        return KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(spki));
      }
    } catch (java.security.GeneralSecurityException e) {
      throw new PgpException(e, 109, "Invalid public key.");
    }
    // Any other algorithm has no JDK key here.
    throw new PgpException(109, "Unsupported public key algorithm: " + KeyUtils.algorithmName(algorithm));
  }
}
