package DranoVio;

/**
 * A list of query items as the rewrites edit it, by position.
 */
public class ExpressionArray<T> extends ColumnList<T> {
  private static final long serialVersionUID = 1L;

  /**
   * A named call for remove(int), out of reach of the remove(Object) overload when T is Integer.
   */
  public T removeAt(int index) {
    return remove(index);
  }
}
