package DranoVio;

/**
 * A key encryption or decryption failed.
 */
class CryptoException extends Exception {

  CryptoException(String message, Throwable cause) {
    // The underlying failure is kept as the cause.
    super(message, cause);
  }
}
