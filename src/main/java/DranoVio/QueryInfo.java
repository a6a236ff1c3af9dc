package DranoVio;

/**
 * A query whose life-cycle a QueryEventListener follows.
 */
public interface QueryInfo {
}
