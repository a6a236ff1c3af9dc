package DranoVio;

/**
 * A ? or @name parameter of the statement; an @@name is a system variable (SYSTEM_VARIABLE).
 */
public class ParameterEvaluator implements ExpressionEvaluator {

  private final String name;

  public ParameterEvaluator(Object parameter) {
    // The name is fixed here from toString, so a null parameter fails at construction.
    this.name = parameter.toString();
  }

  @Override
  public Object evaluate(EvalContext context, EvalArguments row) throws Exception {
    // @@ is checked first, so system variables never reach getParameterValue.
    if (name.startsWith("@@")) {
      return new SystemVariableFunction().evaluate(context, new Object[] {name});
    }
    return context.getParameterValue(name);
  }
}
