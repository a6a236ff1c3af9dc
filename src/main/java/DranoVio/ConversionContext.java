package DranoVio;

/**
 * What a ValueConverter may need besides the value: the statement's evaluation context.
 */
public class ConversionContext {

  private final EvalContext evalContext;

  public ConversionContext(EvalContext evalContext) {
    this.evalContext = evalContext;
  }

  public EvalContext getEvalContext() {
    return evalContext;
  }
}
