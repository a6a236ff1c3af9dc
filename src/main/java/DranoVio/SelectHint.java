package DranoVio;

/**
 * A SELECT that carries hints for the engine; it is run as written, never rewritten.
 */
public class SelectHint extends SelectStatement {

  public SelectHint(SelectStatement parentContext) {
    // parentContext is the enclosing query, or null for a top-level one.
    super(parentContext);
  }
}
