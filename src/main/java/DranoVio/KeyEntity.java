package DranoVio;

/**
 * Base of the parts of an OpenPGP key that carry one signature.
 */
abstract class KeyEntity {
}
