package DranoVio;

/**
 * A cursor of a nested query that a statement context steps through.
 */
public interface NestedCursor {

  /** Moves to the next row; with restart, back to the first one. False when there is none. */
  boolean step(boolean restart);

  boolean isActive();

  void release() throws Exception;
}
