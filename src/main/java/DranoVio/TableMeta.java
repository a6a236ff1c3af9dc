/*
 * Describes a table by its ranges as SelectQuery objects, its sort state and its size.
 */
package DranoVio;

interface TableMeta
{
    public SelectQuery[] getRanges();
    public boolean isSorted();
    public int getSize();
}
