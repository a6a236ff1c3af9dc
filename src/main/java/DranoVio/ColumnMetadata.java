package DranoVio;

import java.util.HashMap;
import java.util.Map;

/**
 * Named attributes attached to a column node, such as IsPseudoColumn.
 */
public class ColumnMetadata {
    private final Map<String, String> attributes = new HashMap<String, String>();

    public Map<String, String> getAttributes() {
        // This is the live map, so callers add and read attributes through it directly.
        return attributes;
    }
}
