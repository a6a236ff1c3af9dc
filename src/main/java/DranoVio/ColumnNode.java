package DranoVio;

/**
 * A column of a query plan, as a statement context compares two of them.
 */
public interface ColumnNode {

  String getName();

  FunctionInfo getFunctionInfo();

  boolean isComputed();
}
