/*
 * The Builder starts from one ErrorInfo holding nulls and sets its category, code and message one
 * by one.
 */
package DranoVio;

/**
 * An error's category, numeric code and message, as ExceptionFactory turns it into an
 * ExcelException.
 */
public class ErrorInfo {

  private ErrorCategory category;
  /**
   * Zero unless set through the Builder; the public constructor takes no code.
   */
  private int code;
  private String message;

  public ErrorInfo(ErrorCategory category, String message) {
    this.category = category;
    this.message = message;
  }

  public ErrorCategory getCategory() {
    return category;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public static class Builder {
    private final ErrorInfo info = new ErrorInfo(null, null);

    public Builder code(int code) {
      info.code = code;
      return this;
    }

    public Builder message(String message) {
      info.message = message;
      return this;
    }

    public Builder category(ErrorCategory category) {
      info.category = category;
      return this;
    }

    public ErrorInfo build() {
      // Hands back the very instance it filled, so setter calls after build still change it.
      return info;
    }
  }
}
