package DranoVio;

/**
 * A parser that a ParserFactory builds.
 */
interface Parser {
}
