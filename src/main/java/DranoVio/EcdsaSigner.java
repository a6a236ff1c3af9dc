package DranoVio;

import java.security.Key;
import java.security.interfaces.EdECKey;

/**
 * ECDSA signatures in the raw r||s form of XML signatures; EdDSA keys (Ed25519, Ed448) sign the
 * data with their own hash.
 */
class EcdsaSigner extends SignerBase {

  EcdsaSigner(Object parent, Object invoker) {
    super(parent, invoker);
  }

  @Override
  protected String algorithmFor(String hash, Key key) {
    if (key instanceof EdECKey) {
      // For Ed25519 or Ed448 the algorithm is the curve name, and hash is ignored.
      return ((EdECKey) key).getParams().getName();
    }
    // For example, SHA256withECDSAinP1363Format gives r and s as fixed-width halves, not DER.
    return hash + "withECDSAinP1363Format";
  }
}
