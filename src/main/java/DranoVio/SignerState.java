package DranoVio;

/**
 * The running state of a signing operation: the bytes hashed so far.
 */
class SignerState {

  private final ByteWriter hashed = new ByteWriter();

  /**
   * Drops the bytes hashed so far so the state can serve a new operation.
   */
  void reset() {
    hashed.reset();
  }
}
