package DranoVio;

/**
 * A key held by a signer stream.
 */
class SigningKey {
}
