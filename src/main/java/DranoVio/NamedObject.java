package DranoVio;

/**
 * A node with a name and an optional alias.
 */
public interface NamedObject {
    String getName();

    String getAlias();
}
