package DranoVio;

/**
 * What a rewrite gives back: a statement.
 */
public interface RewriteResult {
}
