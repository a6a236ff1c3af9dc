package DranoVio;

import java.security.Key;

/**
 * RSA PKCS#1 v1.5 signatures. finish() signs and keeps the output, base64 text when encoding is
 * enabled; the key name is kept for the caller that writes it out.
 */
class RsaSigner extends SignerBase {

  private boolean encodingEnabled;
  private String keyName;
  private byte[] output;

  RsaSigner(Object parent, Object invoker) {
    super(parent, invoker);
  }

  @Override
  protected String algorithmFor(String hash, Key key) {
    // For example, SHA256 gives SHA256withRSA. The key plays no part in the name.
    return hash + "withRSA";
  }

  void setEncodingEnabled(boolean enabled) {
    encodingEnabled = enabled;
  }

  void setKeyName(String name) {
    keyName = name;
  }

  String getKeyName() {
    return keyName;
  }

  void finish() {
    // sign() fills signature, and output is derived from it.
    sign();
    // Base64 text as ASCII bytes, or else the raw signature array itself.
    output = encodingEnabled ? NumberParser.encodeBase64(signature).getBytes(java.nio.charset.StandardCharsets.US_ASCII)
        : signature;
  }

  byte[] getOutputBytes() {
    // Null until finish has run.
    return output;
  }
}
