/*
 * Builds OpenPGP key rings with Bouncy Castle and checks that PgpKey reads them back the same way:
 * fingerprint, key id, primary user id, expiry, revocation, and which key an export uses. The
 * helpers build on one another. pair makes a back-dated RSA key; ring and withBob produce the
 * public ring; revoked adds a revocation signature; and parse turns the encoded bytes into exactly
 * one initialized PgpKey. The last test feeds broken bytes to the parser in both single-key and
 * multi-key mode.
 */
package DranoVio;

import static org.junit.jupiter.api.Assertions.*;

import java.security.KeyPairGenerator;
import java.util.Date;
import java.util.HexFormat;
import java.util.Vector;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags;
import org.bouncycastle.bcpg.sig.KeyFlags;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.PGPKeyRingGenerator;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair;
import org.junit.jupiter.api.Test;

class PgpKeyTest {

  /**
   * Milliseconds in a day, used to back-date key creation times.
   */
  private static final long DAY = 86400000L;

  /**
   * Generates a fresh RSA pair whose OpenPGP creation time is ageDays days before now. Expiry is
   * measured from that time, so a key made with pair(2) and a 3600-second lifetime is already past
   * it.
   */
  private static PGPKeyPair pair(long ageDays) throws Exception {
    KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
    g.initialize(1024);
    return new JcaPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, g.generateKeyPair(),
        new Date(System.currentTimeMillis() - ageDays * DAY));
  }

  /**
   * A new RSA/SHA-256 signer builder on each call; every certification and revocation signature in
   * these tests is made with it.
   */
  private static JcaPGPContentSignerBuilder signer() {
    return new JcaPGPContentSignerBuilder(PublicKeyAlgorithmTags.RSA_GENERAL, HashAlgorithmTags.SHA256);
  }

  /**
   * A key ring: a signing primary key with user ids "Alice" (marked primary) and "Bob", expiring
   * after expirySeconds (0: never), and an encryption subkey.
   */
  private static PGPKeyRingGenerator ring(PGPKeyPair primary, long expirySeconds) throws Exception {
    // Hashed subpackets for Alice's self-certification: the key may certify and sign, Alice is
    // flagged as the primary user id, and an expiry is written only when expirySeconds is
    // positive.
    PGPSignatureSubpacketGenerator h = new PGPSignatureSubpacketGenerator();
    h.setKeyFlags(false, KeyFlags.CERTIFY_OTHER | KeyFlags.SIGN_DATA);
    h.setPrimaryUserID(false, true);
    if (expirySeconds > 0) {
      h.setKeyExpirationTime(false, expirySeconds);
    }
    // Unhashed subpackets and the key encryptor are null; the SHA-1 calculator serves as the
    // secret-key checksum. Only the public ring generated from this is used by the tests.
    PGPKeyRingGenerator gen = new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, primary,
        "Alice <alice@example.com>", new JcaPGPDigestCalculatorProviderBuilder().build().get(HashAlgorithmTags.SHA1),
        h.generate(), null, signer(), null);
    PGPSignatureSubpacketGenerator s = new PGPSignatureSubpacketGenerator();
    s.setKeyFlags(false, KeyFlags.ENCRYPT_COMMS | KeyFlags.ENCRYPT_STORAGE);
    // The encryption-only subkey is created one day ago, and it is the key that exportKeyPacket is
    // expected to pick.
    gen.addSubKey(pair(1), s.generate(), null);
    return gen;
  }

  /**
   * Adds Bob as a second certified user id, signed by the primary key. This certification carries
   * no primary-user-id flag, so Alice stays primary.
   */
  private static PGPPublicKeyRing withBob(PGPPublicKeyRing ring, PGPKeyPair primary) throws Exception {
    PGPSignatureGenerator sg = new PGPSignatureGenerator(signer(), primary.getPublicKey());
    sg.init(PGPSignature.POSITIVE_CERTIFICATION, primary.getPrivateKey());
    PGPSignatureSubpacketGenerator h = new PGPSignatureSubpacketGenerator();
    h.setKeyFlags(false, KeyFlags.CERTIFY_OTHER | KeyFlags.SIGN_DATA);
    sg.setHashedSubpackets(h.generate());
    // Bouncy Castle rings are immutable: addCertification returns a new master key, and
    // insertPublicKey returns a new ring with that key in place of the old one of the same key id.
    PGPPublicKey master = ring.getPublicKey();
    PGPPublicKey bob = PGPPublicKey.addCertification(master, "Bob <bob@example.com>",
        sg.generateCertification("Bob <bob@example.com>", master));
    return PGPPublicKeyRing.insertPublicKey(ring, bob);
  }

  /**
   * Returns the ring with a key revocation signature made by the pair by on its master key. The
   * signature is attached even when by is a foreign key, which lets a test check a revocation
   * issued by a stranger.
   */
  private static PGPPublicKeyRing revoked(PGPPublicKeyRing ring, PGPKeyPair by) throws Exception {
    PGPSignatureGenerator sg = new PGPSignatureGenerator(signer(), by.getPublicKey());
    sg.init(PGPSignature.KEY_REVOCATION, by.getPrivateKey());
    PGPSignatureSubpacketGenerator h = new PGPSignatureSubpacketGenerator();
    // Reason code 2, together with its text, is what getRevocationReason must read back.
    h.setRevocationReason(false, (byte) 2, "compromised");
    sg.setHashedSubpackets(h.generate());
    PGPPublicKey master = ring.getPublicKey();
    return PGPPublicKeyRing.insertPublicKey(ring,
        PGPPublicKey.addCertification(master, sg.generateCertification(master)));
  }

  /**
   * Parses in single-key mode with no error callback, requires exactly one key, and calls
   * initializeKeys before returning, so every query in the tests runs on an initialized key.
   */
  private static PgpKey parse(byte[] data) {
    Vector keys = new Vector();
    PgpKey.parseKeyRing(data, data.length, keys, false, null);
    assertEquals(1, keys.size());
    PgpKey key = (PgpKey) keys.get(0);
    key.initializeKeys();
    return key;
  }

  @Test
  void parsesAKeyRingMadeByBouncyCastle() throws Exception {
    PGPKeyPair primary = pair(2);
    PGPPublicKeyRing ring = withBob(ring(primary, 0).generatePublicKeyRing(), primary);
    PgpKey key = parse(ring.getEncoded());

    ByteWriter out = new ByteWriter();
    key.writeFingerprint(out);
    // The fingerprint is written as uppercase hex with no separators.
    assertEquals(HexFormat.of().withUpperCase().formatHex(ring.getPublicKey().getFingerprint()), out.getString());
    out.reset();
    // With true, the key id is written as 16 uppercase hex digits, the %016X form of the 64-bit
    // id.
    key.writeKeyId(out, true);
    assertEquals(String.format("%016X", ring.getPublicKey().getKeyID()), out.getString());
    out.reset();
    // Alice is reported even though Bob was added later, because only Alice's certification
    // carries the primary-user-id flag.
    key.writePrimaryUserId(out);
    assertEquals("Alice <alice@example.com>", out.getString());
    assertFalse(key.isPrimaryKeyExpired());
    assertFalse(key.hasRevocation());
    assertTrue(key.hasUserId("bob@example.com"));

    KeyProtector pkesk = new KeyProtector();
    // The bytes the export leaves in the KeyProtector must equal the encryption subkey's id, not
    // the master key's, so the export picks the subkey.
    key.exportKeyPacket(pkesk, "", 0, 3);
    PGPPublicKey sub = null;
    // Keeps the last non-master key the ring yields, which is the only subkey here.
    for (PGPPublicKey k : ring) {
      sub = k.isMasterKey() ? sub : k;
    }
    assertEquals(String.format("%016X", sub.getKeyID()), HexFormat.of().withUpperCase().formatHex(pkesk.getPublicKey()));
  }

  @Test
  void expiryAndRevocationAnswers() throws Exception {
    PGPKeyPair primary = pair(2);
    // The primary was created two days ago, so a 3600-second lifetime has ended, while 30 days
    // from creation is still ahead.
    PgpKey expired = parse(ring(primary, 3600).generatePublicKeyRing().getEncoded());
    assertTrue(expired.isPrimaryKeyExpired());
    PgpKey later = parse(ring(primary, 30 * 86400).generatePublicKeyRing().getEncoded());
    assertFalse(later.isPrimaryKeyExpired());

    PGPPublicKeyRing ring = ring(primary, 0).generatePublicKeyRing();
    PgpKey revoked = parse(revoked(ring, primary).getEncoded());
    assertTrue(revoked.hasRevocation());
    assertEquals(2, revoked.getRevocationReason());
    // Exporting a revoked key fails with code 139 instead of producing a packet.
    PgpException e = assertThrows(PgpException.class, () -> revoked.exportKeyPacket(new KeyProtector(), "", 0, 3));
    assertEquals(139, e.getCode());

    // A revocation issued by another key does not revoke this one.
    PgpKey stray = parse(revoked(ring, pair(0)).getEncoded());
    assertFalse(stray.hasRevocation());
  }

  @Test
  void rejectsBadKeyData() throws Exception {
    Vector keys = new Vector();
    PgpException e = assertThrows(PgpException.class,
        () -> PgpKey.parseKeyRing(new byte[] {0x12, 0x34}, 2, keys, false, null));
    assertEquals(117, e.getCode());
    // A valid ring cut short by 10 bytes must also fail.
    byte[] data = ring(pair(0), 0).generatePublicKeyRing().getEncoded();
    assertThrows(PgpException.class, () -> PgpKey.parseKeyRing(data, data.length - 10, keys, false, null));
    // In multi-key mode a broken key is reported and skipped.
    StringBuilder errors = new StringBuilder();
    // Three bytes that form no loadable key. In multi-key mode the parser reports them through the
    // callback and skips them instead of throwing.
    byte[] userIdFirst = {(byte) 0xB4, 1, 'x'};
    PgpKey.parseKeyRing(userIdFirst, 3, keys, true, (msg, len) -> errors.append(msg));
    // keys is still empty: the earlier calls threw and the broken key was skipped.
    assertTrue(keys.isEmpty());
    assertTrue(errors.toString().startsWith("Failed to load key."));
  }
}
