package DranoVio;

/**
 * Chooses OAEP or PSS with their hashes from the settings and the config: UseOAEP/RequireOAEP,
 * UsePSS/RequirePSS, OAEPRSAHashAlgorithm, OAEPMGF1HashAlgorithm (defaults: the OAEP hash) and
 * OAEPParams (label, hex). Hash names are JDK names (SHA-256) or written without the dash.
 */
class PaddingEngine {

  private boolean requireOaep;
  private boolean usePss;
  /**
   * SHA-1 unless OAEPRSAHashAlgorithm or setHashAlgorithm changes it.
   */
  private String hash = "SHA-1";
  private String mgf1Hash;

  PaddingEngine(Object publicKey, Object privateKey) {
  }

  void setRequireOaep(boolean requireOaep) {
    this.requireOaep = requireOaep;
  }

  void setHashAlgorithm(String algorithm) {
    this.hash = DigestFactory.jdkHashName(algorithm);
  }

  void setMgf1Hash(String algorithm) {
    this.mgf1Hash = DigestFactory.jdkHashName(algorithm);
  }

  void setUsePss(boolean usePss) {
    this.usePss = usePss;
  }

  String choosePadding(AlgorithmElements e) {
    // The |= keeps a flag that a setter turned on; the config can turn these flags on but never
    // off.
    requireOaep |= e.has("UseOAEP") || e.has("RequireOAEP");
    usePss |= e.has("UsePSS") || e.has("RequirePSS");
    if (e.get("OAEPRSAHashAlgorithm") != null) {
      setHashAlgorithm(e.get("OAEPRSAHashAlgorithm"));
    }
    if (e.get("OAEPMGF1HashAlgorithm") != null) {
      setMgf1Hash(e.get("OAEPMGF1HashAlgorithm"));
    }
    // PSS wins when both PSS and OAEP are set.
    if (usePss) {
      return "PSS/" + hash;
    }
    if (requireOaep) {
      String label = e.get("OAEPParams");
      // Example: with hash SHA-256, no MGF1 hash and no label, the result is
      // "OAEP/SHA-256/SHA-256".
      return "OAEP/" + hash + "/" + (mgf1Hash != null ? mgf1Hash : hash)
          + (StringUtil.isEmpty(label) ? "" : "/" + label);
    }
    return "PKCS1";
  }
}
