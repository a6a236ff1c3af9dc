package DranoVio;

/**
 * The query level in which a column of the plan is resolved; a SELECT is one.
 */
public interface ExpressionScope {
}
