package DranoVio;

/**
 * Process-wide OpenPGP settings.
 */
final class PgpEngine {

  /**
   * When set, keys must use an algorithm of KeyUtils.fipsAlgorithms().
   */
  static boolean fipsMode = false;

  private PgpEngine() {
  }
}
