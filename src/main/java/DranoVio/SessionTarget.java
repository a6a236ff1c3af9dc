package DranoVio;

/**
 * What a session is opened for: a channel on a transport.
 */
interface SessionTarget {
}
