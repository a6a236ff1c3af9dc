package DranoVio;

/**
 * Column letters to 1-based column indexes.
 */
public final class ColumnIndexes
{
    private ColumnIndexes()
    {
    }

    /** "A" is 1, "Z" 26, "AA" 27; -1 when the name is not made of letters. */
    public static int toIndex(String columnName)
    {
        if (columnName == null || columnName.isEmpty())
            return -1;
        int index = 0;
        // Case is ignored: "ab" gives the same index as "AB".
        for (char c : columnName.toUpperCase().toCharArray())
        {
            if (c < 'A' || c > 'Z')
                return -1;
            // Each letter counts 1 to 26, with no zero digit: "AB" is 1 * 26 + 2 = 28.
            index = index * 26 + (c - 'A' + 1);
        }
        return index;
    }
}
