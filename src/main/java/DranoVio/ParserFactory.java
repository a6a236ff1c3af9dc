/*
 * Builds a Parser for a Source; creation may throw any exception.
 */
package DranoVio;

interface ParserFactory {
    Parser create(Source source) throws Exception;
}
