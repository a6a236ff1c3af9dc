package DranoVio;

/**
 * Base of the OpenPGP key objects.
 */
abstract class KeyBase {
}
