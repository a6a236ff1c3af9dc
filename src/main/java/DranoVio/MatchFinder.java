package DranoVio;

/**
 * The compressor's match finder over a window of the given size.
 */
class MatchFinder {
  MatchFinder(int windowSize) {
  }
}
