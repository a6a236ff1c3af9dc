package DranoVio;

import java.util.Vector;

/**
 * The references of an XML signature's SignedInfo, with whether their digests are to be checked
 * and whether they are detached.
 */
class SignedInfo {

  private Vector references = new Vector();
  private boolean checkDigests;
  private boolean detached;

  /**
   * Keeps the caller's Vector itself, not a copy, so later changes to it show through
   * getReferences().
   */
  void setReferences(Vector references, boolean checkDigests, boolean detached) {
    this.references = references;
    this.checkDigests = checkDigests;
    this.detached = detached;
  }

  Vector getReferences() {
    return references;
  }

  boolean isCheckDigests() {
    return checkDigests;
  }

  boolean isDetached() {
    return detached;
  }
}
