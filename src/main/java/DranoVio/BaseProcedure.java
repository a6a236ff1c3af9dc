package DranoVio;

/**
 * Helpers shared by the procedures.
 */
public abstract class BaseProcedure {

  /** The parameter's value, or the default when it is unset or empty. */
  protected static String getParameter(RequestContext context, String name, String dflt) {
    return StringUtil.ifEmpty(context.getString(name), dflt);
  }
}
