package DranoVio;

/**
 * A direct-key signature (type 31) on the primary key: one signature with its check state, checked
 * as RevocableKey checks a revocation, against the key itself.
 */
class KeyCertification extends RevocableKey {

  KeyCertification(KeyMaterial signature) {
    applyKeys(null, signature);
  }

  KeyMaterial getKeyMaterial() {
    return getKeyData();
  }

  void setType(int status) {
    setStatus(status);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // The clone shares the same KeyMaterial and does not carry over a status set by setType.
    return new KeyCertification(getKeyData());
  }
}
