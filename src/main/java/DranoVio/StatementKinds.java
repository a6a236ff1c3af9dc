package DranoVio;

/**
 * The kind a statement runs as, given with its parallelism: a negative value is a direct
 * statement (run as sent, one thread), a positive one a batch read with that many threads, 0 a
 * plain statement.
 */
public final class StatementKinds {

  /**
   * The direct kind; isDirect tests only the sign, so any negative value is direct too.
   */
  public static final int DIRECT = -1;

  private StatementKinds() {
  }

  public static boolean isDirect(int kind) {
    return kind < 0;
  }

  public static boolean isBatch(int kind) {
    return kind > 0;
  }
}
