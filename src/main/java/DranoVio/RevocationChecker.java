package DranoVio;

/**
 * Which signatures cannot be checked and are skipped: those of a version other than 4 and those
 * whose algorithm the JDK is not asked to verify (RSA and EdDSA are).
 */
final class RevocationChecker {

  private RevocationChecker() {
  }

  static boolean shouldSkip(KeyMaterial signature) {
    // The third byte, read unsigned, is taken as the algorithm; a buffer of two bytes or fewer
    // gives 0.
    int alg = signature.getBuffer().length > 2 ? signature.getBuffer()[2] & 0xff : 0;
    // 0 passes the alg <= 3 test, so a short buffer is skipped only for its version.
    return signature.getVersion() != 4 || !(alg <= 3 || alg == 22 || alg == 27);
  }
}
