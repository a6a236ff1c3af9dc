package DranoVio;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

/**
 * A subkey with its binding signatures (types 24, 25) and its other signatures (32, 40). The
 * newest valid binding gives its key flags and expiry; a subkey revocation (40) that verifies, or
 * cannot be checked, revokes it.
 */
class SubkeyInfo {

  private SignaturePacket key;
  private SignaturePacket primary;
  private Vector bindings = new Vector();
  private Vector others = new Vector();

  void setKey(SignaturePacket key) {
    this.key = key;
  }

  SignaturePacket getKey() {
    return key;
  }

  void addSubkeySignature(KeyMaterial signature) {
    bindings.add(signature);
  }

  void addUserIdSignature(KeyMaterial signature) {
    others.add(signature);
  }

  /**
   * Drops the binding signatures that do not verify against the primary key.
   */
  void applyPrimary(SignaturePacket primaryKey) {
    primary = primaryKey;
    // Walks backwards so remove(i) does not shift entries still to be visited.
    for (int i = bindings.size() - 1; i >= 0; i--) {
      KeyMaterial sig = (KeyMaterial) bindings.get(i);
      // Only type 24 is verified; other bindings and those shouldSkip accepts stay unchecked.
      if (sig.getSignatureType() == 24 && !RevocationChecker.shouldSkip(sig) && !sig.verify(key, primaryKey)) {
        bindings.remove(i);
      }
    }
  }

  private KeyMaterial binding() {
    KeyMaterial newest = null;
    for (Object o : bindings) {
      KeyMaterial sig = (KeyMaterial) o;
      // Strictly newer: on equal creation times the first one added is kept.
      if (sig.getSignatureType() == 24 && (newest == null || sig.getCreationTime() > newest.getCreationTime())) {
        newest = sig;
      }
    }
    return newest;
  }

  boolean isRevoked() {
    for (Object o : others) {
      KeyMaterial sig = (KeyMaterial) o;
      // Before applyPrimary, or when it cannot be checked, any type 40 signature revokes.
      if (sig.getSignatureType() == 40 && (primary == null || RevocationChecker.shouldSkip(sig) || sig.verify(key, primary))) {
        return true;
      }
    }
    return false;
  }

  boolean isExpired() {
    KeyMaterial b = binding();
    // Read as unsigned 32 bits, so 0xFFFFFFFF counts as 4294967295 seconds; 0 or no binding means
    // no expiry.
    long lifetime = b == null ? 0 : b.getKeyLifetimeSeconds() & 0xFFFFFFFFL;
    // Seconds become milliseconds: a lifetime of 86400 adds 86,400,000.
    return lifetime != 0 && KeyUtils.now() > key.getCreationTime() + lifetime * 1000;
  }

  boolean hasKeyFlags() {
    KeyMaterial b = binding();
    return b != null && b.hasSubkeyFlags();
  }

  int getKeyUsage() {
    KeyMaterial b = binding();
    return b == null ? 0 : b.getKeyUsageFlags();
  }

  int getAlgorithm() {
    return key.getAlgorithm();
  }

  String getKeyIdText() {
    ByteWriter w = new ByteWriter();
    KeyUtils.appendBytes(key.keyId(), 8, w);
    return w.getString();
  }

  String getFingerprintText() {
    ByteWriter w = new ByteWriter();
    byte[] fp = key.fingerprint();
    KeyUtils.appendBytes(fp, fp.length, w);
    return w.getString();
  }

  /**
   * Writes the path of the subkey's private key file: the fingerprint with ".key" in dir.
   */
  void writeFingerprint(String dir, ByteWriter out) {
    out.append(new File(dir, getFingerprintText() + ".key").getPath());
  }

  void copyTo(SubkeyInfo dest, boolean withSignatures) {
    // A new packet of the same class, so a secret key stays secret and dest does not share this
    // key.
    dest.key = key instanceof SecretKey ? new SecretKey() : new SignaturePacket();
    dest.key.packetTag = key.packetTag;
    dest.key.copyFrom(key);
    dest.primary = primary;
    if (withSignatures) {
      // Fresh vectors, so later removals on dest do not change this object's lists; the signature
      // objects are shared.
      dest.bindings = new Vector(bindings);
      dest.others = new Vector(others);
    }
  }

  /**
   * Takes the secret subkey packet (tag 7) from the private key file and the signatures of source.
   */
  void importFrom(SubkeyInfo source, String file) {
    Vector packets = new Vector();
    try {
      byte[] data = Files.readAllBytes(new File(file).toPath());
      PacketReader.collect(packets, data, data.length);
    } catch (java.io.IOException e) {
      // An unreadable file and a file with no secret subkey both report code 114.
      throw new PgpException(e, 114, "Cannot read private key file.");
    }
    for (Object p : packets) {
      if (((Packet) p).getPacketTag() == 7) {
        // Signatures are copied first, then key is replaced by the first tag 7 packet found.
        source.copyTo(this, true);
        key = (SecretKey) p;
        return;
      }
    }
    throw new PgpException(114, "No secret subkey in " + file);
  }

  void collectPackets(Vector out) {
    out.addAll(bindings);
    out.addAll(others);
  }
}
