package DranoVio;

/**
 * An OpenPGP key error: a code and a message.
 */
class PgpException extends AsnException {

  PgpException(int code, String message) {
    super(code, message);
  }

  PgpException(Throwable cause) {
    // Code 0 when only the cause is known; the message is the cause's description.
    super(0, describe(cause), cause);
  }

  PgpException(Throwable cause, int code, String message) {
    super(code, message + " " + describe(cause), cause);
  }
}
