package DranoVio;

/**
 * The timing of a query step reported to a QueryEventListener.
 */
public interface QueryTimer {
}
