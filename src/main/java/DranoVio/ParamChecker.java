package DranoVio;

/**
 * Checks on procedure parameters.
 */
public final class ParamChecker {
  private ParamChecker() {
  }

  public static void requireParameter(String name, RequestContext context) throws ExcelException {
    if (StringUtil.isEmpty(context.getString(name))) {
      throw ExcelMessages.error("The parameter {0} is required.", name);
    }
  }

  public static String asString(Object value) {
    return value == null ? null : value.toString();
  }
}
