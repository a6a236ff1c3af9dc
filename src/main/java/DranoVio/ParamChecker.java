package DranoVio;

/**
 * Checks on procedure parameters.
 */
public final class ParamChecker {
  private ParamChecker() {
  }

  /** The parameter must be given, as name or as name#1 ... */
  public static void requireParameter(String name, RequestContext context) throws ExcelException {
    // An empty value counts the same as a missing one.
    if (StringUtil.isEmpty(context.getIndexedParameter(name, 0))) {
      throw ExcelMessages.error("The parameter {0} is required.", name);
    }
  }

  public static String asString(Object value) {
    // A null value stays null instead of becoming "null".
    return value == null ? null : value.toString();
  }
}
