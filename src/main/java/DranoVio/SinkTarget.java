package DranoVio;

/**
 * The target a ByteSink writes to.
 */
public interface SinkTarget {
}
