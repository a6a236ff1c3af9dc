package DranoVio;

/**
 * A named, aliased item of a query that carries column metadata: a select-list item or a column
 * reference. Every DatabaseObject is one.
 */
public interface Reference {

  String getName();

  String getAlias();

  ColumnMetadata getMetadata();

  void setMetadata(ColumnMetadata metadata);

  /**
   * The copy is typed Expression, not Reference, so a caller that needs a Reference casts it.
   */
  Expression clone();
}
