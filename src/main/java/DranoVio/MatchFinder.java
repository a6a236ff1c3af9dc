package DranoVio;

/**
 * The compressor's match finder over a window of the given size.
 */
class MatchFinder {
  final int windowSize;

  MatchFinder(int windowSize) {
    this.windowSize = windowSize;
  }
}
