package DranoVio;

/**
 * Base of the project's static cipher primitives.
 */
public abstract class CipherBase {
}
