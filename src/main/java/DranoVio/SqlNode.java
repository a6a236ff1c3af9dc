package DranoVio;

/**
 * A node of SQL that a rewrite gives back: a statement.
 */
public interface SqlNode {
}
