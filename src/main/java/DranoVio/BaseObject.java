package DranoVio;

/**
 * Base of the data objects that can be copied with clone().
 */
public class BaseObject implements Cloneable {
}
