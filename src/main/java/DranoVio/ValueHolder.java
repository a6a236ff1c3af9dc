/*
 * Declares an object that reports whether it holds a value and returns it.
 */
package DranoVio;

interface ValueHolder {
    boolean hasValue();

    Object getValue();
}
