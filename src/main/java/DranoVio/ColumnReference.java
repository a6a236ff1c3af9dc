/*
 * Represents a column reference that can be built from a database object, from a column node or
 * from raw parts. The first two constructors delegate to the seven-argument one, which passes
 * everything to AbstractColumn. copyFrom retargets the reference at another node's source, name
 * and function info. appendTo renders the reference as bracketed SQL text, and cloneColumn copies
 * it through the ColumnNode constructor.
 */
package DranoVio;

/**
 * Reference resolution class.
 */
public class ColumnReference extends AbstractColumn {

  public ColumnReference(
      DatabaseObject expression1,
      ExpressionScope parent, FunctionInfo finder) {
    // The scope argument goes last, as info, while the expression's own parent fills the parent
    // slot and the table is passed as null.
    this(expression1, expression1.getParent(),
        expression1.getName(), finder,
        expression1.getAlias(), null, parent);

    /**
     * Mark as pseudo column when the reference metadata says so.
     */
    ColumnMetadata metadata =
        expression1.getMetadata();
    // The pseudo-column flag is set only when both the metadata and its attribute map exist. The
    // "IsPseudoColumn" value is compared with "true" ignoring case, so "TRUE" also marks the
    // column.
    if (metadata != null) {
      java.util.Map<String, String> table = metadata.getAttributes();
      if (table != null) {
        setPseudoColumn(StringUtil.equalsIgnoreCase(
            table.get("IsPseudoColumn"), "true"));
      }
    }
  }

  protected ColumnReference(ColumnNode expression) throws Exception {
    this(expression.getSource(), expression.getParent(), expression.getName(),
        expression.getFunctionInfo(), expression.getAlias(),
        expression.getTable(), expression.getScope());

    // The seven-argument constructor does not take these values, so they are copied here to let a
    // clone keep its pseudo-column status, ordinal and data type.
    setPseudoColumn(expression.isPseudoColumn());
    setOrdinal(expression.getOrdinal());
    setDataType(expression.getDataType());
  }

  protected ColumnReference(
      Expression expression1,
      Expression parent, String name,
      FunctionInfo finder, String alias, String table,
      ExpressionScope info) {
    super(expression1, parent, name, finder, alias, table,
        info);
  }

  @Override
  public void copyFrom(ColumnNode expression)
      throws Exception {
    // A constant node leaves this reference unchanged.
    if (expression.isConstant()) {
      return;
    }

    if (getSourceId() == expression.getSourceId()) {
      NameRegistry.unregister(getName(), getFunctionInfo());
    }

    setSourceId(expression.getSourceId());
    setName(expression.getName());
    setFunctionInfo(expression.getFunctionInfo());
  }

  @Override
  protected AbstractColumn cloneColumn()
      throws Exception {
    return new ColumnReference(this);
  }

  @Override
  public String toString() {
    return "<" + getName() + ":" + getFunctionInfo() + ":"
        + getTable() + ">";
  }

  @Override
  public StringBuilder appendTo(StringBuilder sb)
      throws Exception {
    // The table prefix and its dot are written only for a non-empty table, giving [table].[name];
    // otherwise the result is just [name].
    if (!StringUtil.isNullOrEmpty(getTable())) {
      sb = appendBracketed(sb, getTable());
      sb = sb.append(".");
    }

    return appendBracketed(sb, getName());
  }

  @Override
  public void validate() throws Exception {
  }

  public static StringBuilder appendBracketed(
      StringBuilder sb, String value) {
    // QuoteUtil.escape is given the bracket pair so that the value can be embedded between [ and
    // ].
    value = QuoteUtil.escape(value, "[", "]");
    sb.append("[").append(value).append("]");
    return sb;
  }
}
