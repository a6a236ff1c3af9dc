package DranoVio;

/**
 * What owns SSH sessions: the transport (the SSH connection) channels are opened on.
 */
interface SessionOwner {
}
