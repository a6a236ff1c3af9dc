/*
 * Finds a certificate and its private key in a PKCS12 or JKS store when first needed.
 * getCertificate, getPrivateKey and getPublicKey each call load. load opens the store through
 * open, walks the aliases and keeps the first certificate that subjectMatches accepts. A match is
 * cached in the two mutable fields, so later calls skip reading the store. A failed load leaves
 * them null, and the next call reads the store again.
 */
package DranoVio;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * A reference to a certificate and its key in a key store: (store type, store, password, subject,
 * config). Store types: PFXFILE and JKSFILE (a path), PFXBLOB (bytes or base64 text). The subject
 * "*" or empty picks the first key entry; otherwise the first entry whose certificate subject, read
 * through CertificateElement, contains it (case-insensitive). The store is loaded on first use
 * through the JDK's KeyStore.
 */
class KeyInfo {

  private final String storeType;
  private final Object store;
  private final String password;
  private final String subject;
  private final String config;
  /**
   * load sets these together; privateKey stays null when the matching alias holds only a
   * certificate.
   */
  private PrivateKey privateKey;
  private X509Certificate certificate;

  KeyInfo(String storeType, Object store, String password, String subject, String config) {
    this.storeType = storeType;
    this.store = store;
    this.password = password;
    this.subject = subject;
    this.config = config;
  }

  String getAlgorithm() {
    return storeType;
  }

  Object getKeyStore() {
    return store;
  }

  String getKeyAlias() {
    return password;
  }

  String getProvider() {
    return subject;
  }

  String getConfig() {
    return config;
  }

  PrivateKey getPrivateKey() {
    load();
    // A match under an alias with no key entry leaves privateKey null, so this throws code 271
    // instead of returning null.
    if (privateKey == null) {
      throw new AsnException(271, "The certificate has no private key.");
    }
    return privateKey;
  }

  X509Certificate getCertificate() {
    load();
    return certificate;
  }

  PublicKey getPublicKey() {
    return getCertificate().getPublicKey();
  }

  private void load() {
    if (certificate != null) {
      return;
    }
    // A null password becomes an empty char array, used both to open the store and to read the key
    // entry.
    char[] pass = password == null ? new char[0] : password.toCharArray();
    try (InputStream in = open()) {
      // Any type starting with JKS, such as JKSFILE, selects JKS; PFXFILE and PFXBLOB fall through
      // to PKCS12.
      KeyStore ks = KeyStore.getInstance(storeType.toUpperCase().startsWith("JKS") ? "JKS" : "PKCS12");
      ks.load(in, pass);
      for (Enumeration<String> e = ks.aliases(); e.hasMoreElements();) {
        String alias = e.nextElement();
        X509Certificate cert = (X509Certificate) ks.getCertificate(alias);
        if (cert != null && subjectMatches(cert)) {
          certificate = cert;
          if (ks.isKeyEntry(alias)) {
            privateKey = (PrivateKey) ks.getKey(alias, pass);
          }
          return;
        }
      }
    } catch (AsnException e) {
      throw e;
    } catch (Exception e) {
      throw new AsnException(270, "Cannot load certificate store: " + AsnException.describe(e), e);
    }
    // Reached only when the store loaded but no alias had a certificate whose subject matched.
    throw new AsnException(270, "No certificate matches the subject: " + subject);
  }

  private InputStream open() throws java.io.IOException {
    String type = storeType.toUpperCase();
    // Only the suffix is checked, so any type ending in FILE treats store as a path on disk.
    if (type.endsWith("FILE")) {
      return new FileInputStream((String) store);
    }
    if (type.endsWith("BLOB")) {
      // A BLOB store may be raw bytes or base64 text, which is decoded first.
      byte[] data = store instanceof byte[] ? (byte[]) store : NumberParser.decodeBase64((String) store);
      return new ByteArrayInputStream(data);
    }
    throw new AsnException(270, "Unsupported certificate store type: " + storeType);
  }

  private boolean subjectMatches(X509Certificate cert) throws Exception {
    if (subject == null || subject.isEmpty() || subject.equals("*")) {
      return true;
    }
    CertificateElement ce = new CertificateElement();
    ce.decodeFrom(cert.getEncoded());
    return ce.getSubject().toLowerCase().contains(subject.toLowerCase());
  }
}
