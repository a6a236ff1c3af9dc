package DranoVio;

/**
 * Base of the string functions of the script templates.
 */
public abstract class FunctionBase {
}
