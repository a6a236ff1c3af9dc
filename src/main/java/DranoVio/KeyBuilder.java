/*
 * Builds one string key from parallel arrays of column names and values.
 */
package DranoVio;

public interface KeyBuilder
{
    public String buildKey(String[] columnNames, String[] columnValues) throws ExcelException;
}
