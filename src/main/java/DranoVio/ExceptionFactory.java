package DranoVio;

/**
 * Turns any exception into an ExcelException, keeping an ExcelException as it is.
 */
public final class ExceptionFactory {

  private ExceptionFactory() {
  }

  public static ExcelException wrap(Exception e) {
    if (e instanceof ExcelException) {
      return (ExcelException) e;
    }
    String message = e.getMessage();
    return new ExcelException(message == null ? e.toString() : message, e);
  }
}
