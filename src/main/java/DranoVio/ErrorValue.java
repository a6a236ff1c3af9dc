package DranoVio;

/**
 * The Excel error values a formula can give, by their text in the cell.
 */
enum ErrorValue {
  INVALID_VALUE("#VALUE!"),
  INVALID_NUMBER("#NUM!"),
  DIVIDE_BY_ZERO("#DIV/0!"),
  NOT_AVAILABLE("#N/A");

  private final String text;

  ErrorValue(String text) {
    this.text = text;
  }

  /** The error value with this text; an error this enum does not name counts as #VALUE!. */
  static ErrorValue of(String text) {
    // Match is exact and case-sensitive, so "#n/a" or null gives #VALUE!.
    for (ErrorValue value : values()) {
      if (value.text.equals(text)) {
        return value;
      }
    }
    return INVALID_VALUE;
  }

  @Override
  public String toString() {
    // Returns the cell text, so of(toString()) gives the same value back.
    return text;
  }
}
