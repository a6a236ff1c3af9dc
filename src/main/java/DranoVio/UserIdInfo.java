package DranoVio;

import java.util.Vector;

/**
 * A user id with its signatures: those made by the primary key (self-signatures, checked against it)
 * and those made by others. The newest valid self-signature gives the user id's key flags, key
 * expiry, preferences and primary mark.
 */
class UserIdInfo implements Cloneable {

  private UserIdPacket packet;
  private Vector positives = new Vector();
  private Vector negatives = new Vector();

  void setPacket(UserIdPacket packet) {
    this.packet = packet;
  }

  UserIdPacket getPacket() {
    return packet;
  }

  String getText() {
    return packet.getText();
  }

  void addPositiveSignature(KeyMaterial signature, int status) {
    positives.add(signature);
  }

  void addNegativeSignature(KeyMaterial signature, int status) {
    negatives.add(signature);
  }

  /**
   * Drops the self-signatures that do not verify against the primary key (those that cannot be
   * checked are kept).
   */
  void checkRevocation(SignaturePacket primaryKey) {
    // The primary key with the user id text, built once. Every self-signature is checked against
    // these same bytes.
    ByteWriter data = new ByteWriter();
    primaryKey.writeUserId(getText(), data);
    // Walks backwards so that remove(i) does not shift entries not yet visited.
    for (int i = positives.size() - 1; i >= 0; i--) {
      KeyMaterial sig = (KeyMaterial) positives.get(i);
      // Signatures that RevocationChecker.shouldSkip marks are kept without being verified.
      if (!RevocationChecker.shouldSkip(sig) && !sig.verify(primaryKey, new Signer(data.toByteArray()))) {
        positives.remove(i);
      }
    }
  }

  /**
   * The newest positive signature by creation time; on a tie the earlier entry in the list wins.
   * Null when there is none.
   */
  private KeyMaterial selfSignature() {
    KeyMaterial newest = null;
    for (Object o : positives) {
      KeyMaterial sig = (KeyMaterial) o;
      if (newest == null || sig.getCreationTime() > newest.getCreationTime()) {
        newest = sig;
      }
    }
    return newest;
  }

  int getKeyUsage() {
    KeyMaterial s = selfSignature();
    // 0 when there is no self-signature; the getters below work the same way.
    return s == null ? 0 : s.getKeyUsageFlags();
  }

  int getFlags() {
    KeyMaterial s = selfSignature();
    return s == null ? 0 : s.getExtendedFlags();
  }

  int getLifetime() {
    KeyMaterial s = selfSignature();
    return s == null ? 0 : s.getKeyLifetimeSeconds();
  }

  boolean hasKeyFlags() {
    KeyMaterial s = selfSignature();
    return s != null && s.hasSubkeyFlags();
  }

  /**
   * Marked primary where the other is not, or, both or neither marked, self-signed later.
   */
  boolean isPrimaryOver(UserIdInfo other) {
    KeyMaterial mine = selfSignature();
    KeyMaterial theirs = other.selfSignature();
    boolean a = mine != null && mine.isPrimaryUserId();
    boolean b = theirs != null && theirs.isPrimaryUserId();
    if (a != b) {
      return a;
    }
    // Uses a strict >, so equal times (including neither being signed, both 0) give false in both
    // directions.
    return (mine == null ? 0 : mine.getCreationTime()) > (theirs == null ? 0 : theirs.getCreationTime());
  }

  void writeCipherPreferences(ByteWriter out) {
    // Without a self-signature the default preferences are written instead.
    if (selfSignature() != null) {
      selfSignature().writeCipherPreferences(out);
    } else {
      out.append(KeyUtils.defaultCipherPreferences());
    }
  }

  void writeHashPreferences(ByteWriter out) {
    if (selfSignature() != null) {
      selfSignature().writeHashPreferences(out);
    } else {
      out.append(KeyUtils.defaultHashPreferences());
    }
  }

  void writeCompressionPreferences(ByteWriter out) {
    if (selfSignature() != null) {
      selfSignature().writeCompressionPreferences(out);
    } else {
      out.append(KeyUtils.defaultCompressionPreferences());
    }
  }

  void writeKeyServerPreferences(ByteWriter out) {
    if (selfSignature() != null) {
      selfSignature().writeKeyServerPreferences(out);
    } else {
      out.append(KeyConstants.DEFAULT_KEY_SERVER_PREFERENCES);
    }
  }

  void collectPackets(Vector out) {
    out.addAll(positives);
    // Positive signatures come before negative ones.
    out.addAll(negatives);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    UserIdInfo copy = (UserIdInfo) super.clone();
    // Both lists are copied, but the signatures in them stay shared.
    copy.positives = new Vector(positives);
    copy.negatives = new Vector(negatives);
    return copy;
  }
}
