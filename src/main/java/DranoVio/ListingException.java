package DranoVio;

/**
 * A folder listing failed; the error code tells why.
 */
public class ListingException extends ExcelException {
  /**
   * The code used when a folder is missing or cannot be listed, as in LocalFileSystem.
   */
  public static final int NOT_FOUND = 524290;

  private final int errorCode;

  public ListingException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
