package DranoVio;

/**
 * Base of the stream interfaces.
 */
interface StreamBase {
}
