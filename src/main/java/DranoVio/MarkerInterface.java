/*
 * Declares an empty package-private interface with no methods or constants.
 */
package DranoVio;

interface MarkerInterface {
}
