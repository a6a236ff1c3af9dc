package DranoVio;

import java.util.ArrayList;

/**
 * An ordered list of nodes: a select list, arguments, ORDER BY or GROUP BY items. Null elements are
 * allowed (the missing compared value of a searched CASE).
 */
public class ColumnList<T> extends ArrayList<T> {
    /**
     * The class adds no members; it only names the role of the list.
     */
    private static final long serialVersionUID = 1L;
}
