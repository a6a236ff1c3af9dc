package DranoVio;

/**
 * Two queries combined by a set operation (UNION, EXCEPT ...) into the rows of a function.
 */
public class SetExpression extends Expression {

  private final SetOperation operation;
  private final FunctionInfo function;

  public SetExpression(SetOperation operation, FunctionInfo function) {
    // Both values are stored as given; null is not rejected.
    this.operation = operation;
    this.function = function;
  }

  public SetOperation getOperation() {
    return operation;
  }

  public FunctionInfo getFunction() {
    return function;
  }
}
