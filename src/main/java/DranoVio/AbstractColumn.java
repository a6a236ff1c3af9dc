/*
 * Holds the state that all plan columns share. The source, parent, alias, table and scope are
 * fixed at construction. The name, function info, pseudo-column flag, ordinal, data type and
 * source id can be changed later through setters. Subclasses supply copying, cloning, text
 * rendering and validation. isConstant and isComputed sort the column by the kind of its source
 * expression.
 */
package DranoVio;

/**
 * A column of a query plan: the expression it comes from, its name, alias and table, the table
 * function that supplies it and the scope it is resolved in.
 */
public abstract class AbstractColumn implements ColumnNode {

  private final Expression source;
  private final Expression parent;
  private String name;
  private FunctionInfo functionInfo;
  private final String alias;
  private final String table;
  private final ExpressionScope scope;
  private boolean pseudoColumn;
  /**
   * Stays -1 until setOrdinal assigns a position.
   */
  private int ordinal = -1;
  private DataType dataType;
  /**
   * Stays zero until setSourceId is called.
   */
  private int sourceId;

  protected AbstractColumn(Expression source, Expression parent, String name,
      FunctionInfo functionInfo, String alias, String table, ExpressionScope scope) {
    this.source = source;
    this.parent = parent;
    this.name = name;
    this.functionInfo = functionInfo;
    this.alias = alias;
    this.table = table;
    this.scope = scope;
  }

  public abstract void copyFrom(ColumnNode column) throws Exception;

  protected abstract AbstractColumn cloneColumn() throws Exception;

  public abstract StringBuilder appendTo(StringBuilder sb) throws Exception;

  public abstract void validate() throws Exception;

  @Override
  public Expression getSource() {
    return source;
  }

  @Override
  public Expression getParent() {
    return parent;
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public FunctionInfo getFunctionInfo() {
    return functionInfo;
  }

  public void setFunctionInfo(FunctionInfo functionInfo) {
    this.functionInfo = functionInfo;
  }

  @Override
  public String getAlias() {
    return alias;
  }

  @Override
  public String getTable() {
    return table;
  }

  @Override
  public ExpressionScope getScope() {
    return scope;
  }

  @Override
  public boolean isPseudoColumn() {
    return pseudoColumn;
  }

  public void setPseudoColumn(boolean pseudoColumn) {
    this.pseudoColumn = pseudoColumn;
  }

  @Override
  public int getOrdinal() {
    return ordinal;
  }

  public void setOrdinal(int ordinal) {
    this.ordinal = ordinal;
  }

  @Override
  public DataType getDataType() {
    return dataType;
  }

  public void setDataType(DataType dataType) {
    this.dataType = dataType;
  }

  /** A column whose source is a literal. */
  @Override
  public boolean isConstant() {
    return source instanceof ValueExpression;
  }

  @Override
  public int getSourceId() {
    return sourceId;
  }

  public void setSourceId(int sourceId) {
    this.sourceId = sourceId;
  }

  /** A column whose source is an expression other than a plain column. */
  @Override
  public boolean isComputed() {
    // A null source gives false here and in isConstant. A ColumnExpression source marks a plain
    // reference, so it is not computed. A literal source is both constant and computed.
    return source != null && !(source instanceof ColumnExpression);
  }
}
