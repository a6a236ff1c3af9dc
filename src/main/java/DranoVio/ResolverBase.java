package DranoVio;

/**
 * Gives the type of a column of a table the query reads; null when it does not know the column.
 */
public abstract class ResolverBase {

  /**
   * A null result means the column is unknown, not an error; an implementation may throw on
   * failure.
   */
  public abstract ColumnType resolve(TableSource table, DatabaseObject reference) throws Exception;
}
