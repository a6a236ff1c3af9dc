package DranoVio;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateKeySpec;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * An OpenPGP secret key packet (5, or 7 for a subkey): the public key, then the secret material,
 * either plain (usage 0) or protected (usage 254 or 255) with an AES key made from the passphrase
 * by a simple, salted or iterated-and-salted S2K and AES in CFB mode.
 */
class SecretKey extends SignaturePacket {

  private String passphrase;
  private String identifier;

  SecretKey() {
    // Starts as a primary secret key packet.
    packetTag = 5;
  }

  void applyPassphrase(String passphrase) {
    this.passphrase = passphrase;
  }

  /**
   * Where the key came from (its private key file), kept for the caller.
   */
  void setIdentifier(String identifier) {
    this.identifier = identifier;
  }

  String getIdentifier() {
    return identifier;
  }

  /**
   * The secret key MPIs, decrypted with the passphrase (or the one applied earlier when null).
   */
  byte[] getSecretBytes(String pass) {
    int i = publicEnd;
    // The octet after the public key tells how the secret material is protected.
    int usage = body[i++] & 0xff;
    if (usage == 0) {
      // Plain material ends in a 2-octet checksum, dropped here without being checked.
      return Arrays.copyOfRange(body, i, body.length - 2);
    }
    if (usage != 254 && usage != 255) {
      throw new PgpException(130, "Unsupported secret key protection: " + usage);
    }
    int cipher = body[i++];
    // Only 7, 8 and 9, the AES ids; the key length 8 + (cipher - 6) * 8 gives 16, 24 and 32
    // octets.
    if (cipher < 7 || cipher > 9) {
      throw new PgpException(130, "Unsupported secret key cipher: " + cipher);
    }
    int s2k = body[i++];
    String hash = KeyUtils.hashName(body[i++]);
    byte[] salt = s2k == 0 ? new byte[0] : Arrays.copyOfRange(body, i, i + 8);
    i += salt.length;
    // Only iterated-and-salted S2K (3) has a coded count octet.
    int c = s2k == 3 ? body[i++] & 0xff : 0;
    // For c = 0x60 the count is (16 + 0) << (6 + 6) = 65536 octets.
    long count = s2k == 3 ? (16L + (c & 15)) << ((c >> 4) + 6) : 0;
    // The IV is one AES block of 16 octets.
    byte[] iv = Arrays.copyOfRange(body, i, i + 16);
    i += 16;
    String p = pass != null ? pass : passphrase;
    if (p == null) {
      throw new PgpException(130, "A passphrase is needed to unlock the secret key.");
    }
    try {
      byte[] key = stringToKey(hash, p.getBytes(java.nio.charset.StandardCharsets.UTF_8), salt, count,
          8 + (cipher - 6) * 8);
      Cipher aes = Cipher.getInstance("AES/CFB/NoPadding");
      aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
      byte[] plain = aes.doFinal(body, i, body.length - i);
      byte[] check = MessageDigest.getInstance("SHA-1").digest(Arrays.copyOf(plain, plain.length - 20));
      // Usage 254 ends in a SHA-1 of the rest of the material, 255 in a 16-bit sum; a mismatch is
      // taken as a wrong passphrase.
      if (usage == 254 && !Arrays.equals(check, Arrays.copyOfRange(plain, plain.length - 20, plain.length))) {
        throw new PgpException(130, "Cannot decrypt secret key. Wrong passphrase.");
      }
      if (usage == 255 && checksum(plain, plain.length - 2)
          != ((plain[plain.length - 2] & 0xff) << 8 | (plain[plain.length - 1] & 0xff))) {
        throw new PgpException(130, "Cannot decrypt secret key. Wrong passphrase.");
      }
      // Only the MPIs are returned, without the trailing hash or sum.
      return Arrays.copyOf(plain, plain.length - (usage == 254 ? 20 : 2));
    } catch (java.security.GeneralSecurityException e) {
      throw new PgpException(e, 130, "Cannot decrypt secret key.");
    }
  }

  // The sum of the first len octets, modulo 65536.
  private static int checksum(byte[] b, int len) {
    int sum = 0;
    for (int k = 0; k < len; k++) {
      // Octets 0xFF and 0x02 give 0x0101.
      sum = (sum + (b[k] & 0xff)) & 0xffff;
    }
    return sum;
  }

  // RFC 4880 3.7.1: the hash of salt and passphrase, repeated up to count bytes when iterated.
  private static byte[] stringToKey(String hash, byte[] pass, byte[] salt, long count, int length)
      throws java.security.GeneralSecurityException {
    byte[] out = new byte[length];
    byte[] data = new byte[salt.length + pass.length];
    System.arraycopy(salt, 0, data, 0, salt.length);
    System.arraycopy(pass, 0, data, salt.length, pass.length);
    // At least one full copy of salt and passphrase is hashed, even when the count is zero or
    // smaller.
    long total = Math.max(count, data.length);
    for (int done = 0, round = 0; done < length; round++) {
      MessageDigest md = MessageDigest.getInstance(hash);
      // Round r is prefixed with r zero octets, so each round yields new bytes; a 20-octet SHA-1
      // needs two rounds for a 32-octet key.
      md.update(new byte[round]);
      for (long n = total; n > 0; n -= data.length) {
        // The last chunk is cut so exactly total octets are hashed.
        md.update(data, 0, (int) Math.min(n, data.length));
      }
      byte[] d = md.digest();
      System.arraycopy(d, 0, out, done, Math.min(d.length, length - done));
      done += d.length;
    }
    return out;
  }

  /**
   * The RSA private key, from n and the secret exponent d.
   */
  PrivateKey toPrivateKey(String pass) {
    // Ids 1 to 3 are the RSA variants; anything above is rejected.
    if (algorithm > 3) {
      throw new PgpException(109, "Unsupported public key algorithm: " + KeyUtils.algorithmName(algorithm));
    }
    try {
      BigInteger n = mpi(body, materialStart);
      // d is the first secret MPI.
      BigInteger d = mpi(getSecretBytes(pass), 0);
      return KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(n, d));
    } catch (java.security.GeneralSecurityException e) {
      throw new PgpException(e, 130, "Invalid secret key.");
    }
  }
}
