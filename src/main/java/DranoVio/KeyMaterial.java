package DranoVio;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

/**
 * An OpenPGP signature packet (tag 2), version 4 or 6: signature type, algorithms and subpackets
 * (2 creation time, 9 key expiry, 11/21/22 preferred ciphers/hashes/compression, 23 key-server
 * preferences, 16 issuer, 25 primary user id, 27 key flags, 29 revocation reason, 33 issuer
 * fingerprint). The JDK verifies and makes RSA and Ed25519 signatures.
 */
class KeyMaterial extends Packet {

  private int version;
  private int signatureType;
  private int publicAlgorithm;
  private int hashAlgorithm;
  private int hashedStart;
  private int hashedEnd;
  private int unhashedStart;
  private int unhashedEnd;
  private int valueStart;
  private int flags;
  private byte[] hashed = new byte[0];

  KeyMaterial() {
    packetTag = 2;
  }

  @Override
  protected void parse() {
    // An empty body leaves every field at its default.
    if (body.length == 0) {
      return;
    }
    version = body[0];
    if (version != 4 && version != 6) {
      throw new PgpException(117, "Invalid key data. Unsupported signature version " + version + ".");
    }
    // Version 6 uses four-byte area lengths; version 4 uses two.
    int n = version == 6 ? 4 : 2;
    signatureType = body[1] & 0xff;
    publicAlgorithm = body[2] & 0xff;
    hashAlgorithm = body[3] & 0xff;
    // Example: for v4 the hashed area starts at byte 6, after version, type, two algorithm bytes
    // and a two-byte length. For v6 it starts at byte 8.
    hashedStart = 4 + n;
    hashedEnd = hashedStart + (int) number(body, 4, n);
    unhashedStart = hashedEnd + n;
    // The unhashed length follows the hashed area. Both lengths count bytes, not subpackets.
    unhashedEnd = unhashedStart + (int) number(body, hashedEnd, n);
    // The two bytes skipped hold the left 16 bits of the hash, which sign writes before the value.
    valueStart = unhashedEnd + 2;
    if (version == 6) {
      // Version 6 adds a salt, prefixed by its one-byte length.
      valueStart += 1 + body[valueStart];
    }
  }

  int getSignatureType() {
    return signatureType;
  }

  int getVersion() {
    return version;
  }

  byte[] getRawBytes() {
    // Returns only the hashed subpacket area, without its length bytes.
    return Arrays.copyOfRange(body, hashedStart, hashedEnd);
  }

  /**
   * The body of the first subpacket of the type, hashed area first; null when absent.
   */
  private byte[] subpacket(int type) {
    byte[] found = find(type, hashedStart, hashedEnd);
    // A hashed subpacket wins over an unhashed one of the same type.
    return found != null ? found : find(type, unhashedStart, unhashedEnd);
  }

  private byte[] find(int type, int i, int end) {
    while (i < end) {
      int first = body[i++] & 0xff;
      int len;
      // OpenPGP subpacket lengths: one byte below 192, two bytes for 192 to 16319, else 255 and
      // four bytes. Example: C5 10 gives ((197 - 192) << 8) + 16 + 192 = 1488.
      if (first < 192) {
        len = first;
      } else if (first < 255) {
        len = ((first - 192) << 8) + (body[i++] & 0xff) + 192;
      } else {
        len = (int) number(body, i, 4);
        i += 4;
      }
      // The length counts the type byte, so the body is len - 1 bytes. The mask drops the critical
      // bit of the type.
      if ((body[i] & 0x7f) == type) {
        return Arrays.copyOfRange(body, i + 1, i + len);
      }
      i += len;
    }
    return null;
  }

  boolean hasFeature(int type) {
    return subpacket(type) != null;
  }

  byte[] getKeyId() {
    return getIssuerKeyId();
  }

  byte[] getIssuerKeyId() {
    byte[] id = subpacket(16);
    if (id != null) {
      return id;
    }
    byte[] fp = subpacket(33);
    if (fp == null) {
      return new byte[8];
    }
    // A v6 fingerprint (first byte 6) gives its first eight bytes; a v4 fingerprint gives its last
    // eight.
    return fp[0] == 6 ? Arrays.copyOfRange(fp, 1, 9) : Arrays.copyOfRange(fp, fp.length - 8, fp.length);
  }

  long getCreationTime() {
    byte[] t = subpacket(2);
    // The packet holds seconds; this returns milliseconds, or 0 when the subpacket is absent.
    return t == null ? 0 : number(t, 0, 4) * 1000;
  }

  int getKeyLifetimeSeconds() {
    byte[] t = subpacket(9);
    // An absent subpacket gives 0, the same as a lifetime of zero seconds.
    return t == null ? 0 : (int) number(t, 0, 4);
  }

  boolean hasSubkeyFlags() {
    return subpacket(27) != null;
  }

  int getKeyUsageFlags() {
    byte[] f = subpacket(27);
    return f == null || f.length == 0 ? 0 : f[0] & 0xff;
  }

  int getExtendedFlags() {
    byte[] f = subpacket(27);
    return f == null || f.length < 2 ? 0 : f[1] & 0xff;
  }

  /**
   * The revocation reason code (0 when none is given).
   */
  int getKeyFlags() {
    byte[] r = subpacket(29);
    return r == null || r.length == 0 ? 0 : r[0] & 0xff;
  }

  /**
   * The revocation reason text.
   */
  byte[] getFlagData() {
    byte[] r = subpacket(29);
    return r == null || r.length == 0 ? new byte[0] : Arrays.copyOfRange(r, 1, r.length);
  }

  boolean isPrimaryUserId() {
    byte[] p = subpacket(25);
    return p != null && p.length > 0 && p[0] != 0;
  }

  void writeCipherPreferences(ByteWriter out) {
    writePreferences(11, out, KeyUtils.defaultCipherPreferences());
  }

  void writeHashPreferences(ByteWriter out) {
    writePreferences(21, out, KeyUtils.defaultHashPreferences());
  }

  void writeCompressionPreferences(ByteWriter out) {
    writePreferences(22, out, KeyUtils.defaultCompressionPreferences());
  }

  void writeKeyServerPreferences(ByteWriter out) {
    writePreferences(23, out, KeyConstants.DEFAULT_KEY_SERVER_PREFERENCES);
  }

  private void writePreferences(int type, ByteWriter out, byte[] fallback) {
    byte[] p = subpacket(type);
    out.write(p != null ? p : fallback);
  }

  /**
   * The signature version, which follows the signing key's version.
   */
  void setVersion(int keyVersion) {
    version = keyVersion;
  }

  /**
   * The hash algorithm id; 0 picks SHA-256.
   */
  void setHashAlgorithm(int hashId) {
    hashAlgorithm = hashId == 0 ? 8 : hashId;
  }

  /**
   * Key flags to put in the hashed area; 0 for none.
   */
  void setFlags(int keyFlags) {
    flags = keyFlags;
  }

  void setSignatureType(byte type) {
    signatureType = type & 0xff;
  }

  /**
   * The public-key algorithm id.
   */
  void setPublicAlgorithm(int algorithmId) {
    publicAlgorithm = algorithmId;
  }

  /**
   * Extra hashed subpackets, already encoded.
   */
  void setHashed(byte[] subpackets) {
    // Null is stored as an empty array, so sign can always write it.
    hashed = subpackets == null ? new byte[0] : subpackets;
  }

  /**
   * Makes a version 4 signature over the signer's data with the secret key. The hashed area gets
   * the creation time, the issuer fingerprint, the creator as signer's user id (when given), the
   * key flags (when set, and not for a message signature) and the extra subpackets; the unhashed
   * area the issuer key id.
   */
  void sign(SecretKey key, String creator, boolean forMessage, Signer signer) {
    ByteArrayOutputStream h = new ByteArrayOutputStream();
    long now = KeyUtils.now() / 1000;
    // Creation time in seconds, written big-endian in four bytes.
    writeSubpacket(h, 2, new byte[] {(byte) (now >>> 24), (byte) (now >>> 16), (byte) (now >>> 8), (byte) now});
    byte[] fp = key.fingerprint();
    byte[] fpData = new byte[fp.length + 1];
    // The issuer fingerprint subpacket starts with the key version, which getIssuerKeyId reads
    // back.
    fpData[0] = (byte) key.getVersion();
    System.arraycopy(fp, 0, fpData, 1, fp.length);
    writeSubpacket(h, 33, fpData);
    if (!KeyUtils.isBlank(creator)) {
      writeSubpacket(h, 28, creator.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
    // Message signatures never carry key flags, even when flags are set.
    if (flags != 0 && !forMessage) {
      writeSubpacket(h, 27, new byte[] {(byte) flags});
    }
    // Extra subpackets go last in the hashed area, after the ones written here.
    h.writeBytes(hashed);
    byte[] area = h.toByteArray();
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    // sign always writes a version 4 header. The hashed area length takes two bytes, so the area
    // must stay below 65536 bytes.
    b.writeBytes(new byte[] {4, (byte) signatureType, (byte) publicAlgorithm, (byte) hashAlgorithm,
        (byte) (area.length >>> 8), (byte) area.length});
    b.writeBytes(area);
    byte[] header = b.toByteArray();
    ByteArrayOutputStream u = new ByteArrayOutputStream();
    // The issuer key id goes in the unhashed area, so the signature does not cover it.
    writeSubpacket(u, 16, key.keyId());
    byte[] value;
    boolean rsa;
    try {
      PrivateKey pk = key.toPrivateKey(null);
      rsa = pk.getAlgorithm().equals("RSA");
      java.security.Signature s = java.security.Signature.getInstance(jdkAlgorithm(pk.getAlgorithm()));
      s.initSign(pk);
      // EdDSA signs the hash; the JDK hashes the data for RSA itself.
      s.update(rsa ? hashedData(signer.getData(), header) : digest(signer.getData(), header));
      value = s.sign();
    } catch (GeneralSecurityException e) {
      throw new PgpException(e, 123, "Cannot sign.");
    }
    // The left two bytes of this digest are written before the value as the quick-check field.
    byte[] digest = digest(signer.getData(), header);
    // The unhashed area length, two bytes big-endian.
    b.write(u.size() >>> 8);
    b.write(u.size());
    b.writeBytes(u.toByteArray());
    b.write(digest[0]);
    b.write(digest[1]);
    if (rsa) {
      writeValue(b, value);
    } else {
      // A 64-byte EdDSA signature splits into R and S, each written as its own MPI.
      writeValue(b, Arrays.copyOfRange(value, 0, 32));
      writeValue(b, Arrays.copyOfRange(value, 32, 64));
    }
    load(b.toByteArray(), b.size());
  }

  /**
   * Verifies this signature over the signer's data with the key.
   */
  boolean verify(SignaturePacket key, Signer signer) {
    return verifyData(key.toPublicKey(), signer.getData());
  }

  /**
   * Verifies a key signature on target made by signer (the target itself when signer is empty):
   * a subkey binding or revocation hashes the signer's key, then the target; other types only the
   * target.
   */
  boolean verify(SignaturePacket target, SignaturePacket signer) {
    // With no signer, the target checks its own signature.
    SignaturePacket by = signer == null || signer.getLength() == 0 ? target : signer;
    ByteWriter data = new ByteWriter();
    if (signatureType == 0x18 || signatureType == 0x28) {
      data.write(by.hashPrefix(by.getPublicBody()));
      data.write(by.getPublicBody());
    }
    data.write(target.hashPrefix(target.getPublicBody()));
    data.write(target.getPublicBody());
    return verifyData(by.toPublicKey(), data.toByteArray());
  }

  private boolean verifyData(PublicKey key, byte[] data) {
    // Only version 4 is verified, so a parsed version 6 signature throws here.
    if (version != 4) {
      throw new PgpException(109, "Unsupported signature version " + version + ".");
    }
    // The header is the body up to the end of the hashed area, the same bytes sign hashed.
    byte[] header = Arrays.copyOf(body, hashedEnd);
    try {
      java.security.Signature s = java.security.Signature.getInstance(jdkAlgorithm(key.getAlgorithm()));
      s.initVerify(key);
      // EdDSA signs the hash; the JDK hashes the data for RSA itself.
      s.update(key.getAlgorithm().equals("RSA") ? hashedData(data, header) : digest(data, header));
      return s.verify(signatureValue(key));
    } catch (java.security.SignatureException e) {
      // A malformed or wrong signature counts as a failed check, not an error.
      return false;
    } catch (GeneralSecurityException e) {
      throw new PgpException(e, 109, "Cannot verify signature.");
    }
  }

  // The signature value for the JDK: the RSA MPI as long as the modulus (an MPI drops leading
  // zero bytes, the JDK wants them), EdDSA's R and S MPIs as 64 bytes.
  private byte[] signatureValue(PublicKey key) {
    if (key.getAlgorithm().equals("RSA")) {
      byte[] v = Arrays.copyOfRange(body, valueStart + 2, valueStart + mpiLength(body, valueStart));
      // Example: a 2048-bit modulus needs 256 bytes, so a 255-byte MPI gets one leading zero.
      byte[] value = new byte[Math.max(v.length, (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8)];
      System.arraycopy(v, 0, value, value.length - v.length, v.length);
      return value;
    }
    byte[] rs = new byte[64];
    int i = valueStart;
    for (int k = 0; k < 2; k++) {
      byte[] v = Arrays.copyOfRange(body, i + 2, i + mpiLength(body, i));
      // Each value is right-aligned in its 32-byte half, which restores leading zeros the MPI
      // dropped.
      System.arraycopy(v, 0, rs, k * 32 + 32 - v.length, v.length);
      i += mpiLength(body, i);
    }
    return rs;
  }

  private String jdkAlgorithm(String keyAlgorithm) {
    if (!keyAlgorithm.equals("RSA")) {
      return keyAlgorithm;
    }
    // Dashes are removed from the hash name to form the JDK name that ends in withRSA.
    return KeyUtils.hashName(hashAlgorithm).replace("-", "") + "withRSA";
  }

  // What a v4 signature hashes: the data, the header with the hashed area, then 0x04 0xFF and the
  // header length.
  private static byte[] hashedData(byte[] data, byte[] header) {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    o.writeBytes(data);
    o.writeBytes(header);
    // The trailer gives the header length in four bytes big-endian. Example: a 40-byte header adds
    // 04 FF 00 00 00 28.
    o.writeBytes(new byte[] {4, (byte) 0xFF, (byte) (header.length >>> 24), (byte) (header.length >>> 16),
        (byte) (header.length >>> 8), (byte) header.length});
    return o.toByteArray();
  }

  private byte[] digest(byte[] data, byte[] header) {
    try {
      return java.security.MessageDigest.getInstance(KeyUtils.hashName(hashAlgorithm)).digest(hashedData(data, header));
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new PgpException(e);
    }
  }

  private static void writeSubpacket(ByteArrayOutputStream o, int type, byte[] data) {
    // The subpacket length counts the type byte as well.
    o.writeBytes(AsnPacket.encodeLength(data.length + 1));
    o.write(type);
    o.writeBytes(data);
  }

  private static void writeValue(ByteArrayOutputStream o, byte[] value) {
    // An MPI is a two-byte bit count followed by the value without leading zero bytes. Example: 00
    // 01 has 1 bit and is written as 00 01 01.
    int bits = new java.math.BigInteger(1, value).bitLength();
    o.write(bits >>> 8);
    o.write(bits);
    o.writeBytes(Arrays.copyOfRange(value, value.length - (bits + 7) / 8, value.length));
  }
}
