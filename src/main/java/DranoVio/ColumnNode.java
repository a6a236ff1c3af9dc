package DranoVio;

/**
 * A column of a query plan, as a statement context compares two of them and a column reference
 * copies one.
 */
public interface ColumnNode {

  Expression getSource();

  Expression getParent();

  String getName();

  FunctionInfo getFunctionInfo();

  String getAlias();

  String getTable();

  ExpressionScope getScope();

  boolean isPseudoColumn();

  int getOrdinal();

  DataType getDataType();

  boolean isConstant();

  int getSourceId();

  boolean isComputed();
}
