package DranoVio;

/**
 * The kinds of parts of a query that a RewriteContext lists.
 */
public enum ClauseKind {
  /** The column references of HAVING. */
  Having,
  /** The select-list items that read no column of a table, such as constants. */
  NoTableSelectListItem
}
