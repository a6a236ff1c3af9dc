package DranoVio;

/**
 * The source a ParserFactory builds a parser for.
 */
interface Source {
}
