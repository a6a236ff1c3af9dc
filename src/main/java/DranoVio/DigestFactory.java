package DranoVio;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Makes a Digester from a hash name ("SHA256", "sha-256", "MD5") or an XML-DSig digest URI
 * ("...#sha256").
 */
final class DigestFactory {

  private DigestFactory() {
  }

  static Digester create(String algorithm) throws DigestException {
    // The hash name is whatever follows a '#'. Without a '#', indexOf gives -1 and the whole text
    // is used.
    String name = jdkHashName(algorithm.substring(algorithm.indexOf('#') + 1));
    try {
      return new Digester(MessageDigest.getInstance(name));
    } catch (NoSuchAlgorithmException e) {
      throw new DigestException("Unsupported digest algorithm: " + algorithm);
    }
  }

  /**
   * The JDK name of a hash written as SHA256, sha-256 or SHA1; other names as given.
   */
  static String jdkHashName(String name) {
    String n = name.toUpperCase().replace("-", "");
    // For example, sha-256 becomes SHA-256 and SHA1 becomes SHA-1, while MD5 stays as given.
    return n.startsWith("SHA") ? (n.equals("SHA1") ? "SHA-1" : "SHA-" + n.substring(3)) : name;
  }
}
