package DranoVio;

/**
 * A node of the compressor's hash chains.
 */
class ChainNode {
}
