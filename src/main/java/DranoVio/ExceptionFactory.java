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
    // An exception without a message gives its toString text, which starts with the class name.
    return new ExcelException(message == null ? e.toString() : message, e);
  }
  public static ExcelException create(ErrorInfo error) {
    // Code 0 means no code, so the code text passed is null.
    return new ExcelException(error.getCode() == 0 ? null : String.valueOf(error.getCode()),
        error.getMessage());
  }

  public static ExcelException fromError(ErrorInfo error) {
    // The same as create(error).
    return create(error);
  }

  public static ExcelException create(ErrorCategory category, String message) {
    return create(new ErrorInfo(category, message));
  }

  /** Wraps e with the message of the given error; an ExcelException is kept as it is. */
  public static ExcelException wrap(Exception e, ErrorInfo error) {
    if (e instanceof ExcelException) {
      return (ExcelException) e;
    }
    return new ExcelException(error.getCode() == 0 ? null : String.valueOf(error.getCode()),
        error.getMessage(), e);
  }

  public static ExcelException wrapAs(Exception e, ErrorCategory category) {
    // The message is taken from e through StringUtil.errorMessage and filed under the category.
    return wrap(e, new ErrorInfo(category, StringUtil.errorMessage(e)));
  }
}
