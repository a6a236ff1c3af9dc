/*
 * Quotes a non-empty name with StringUtil.quote, passing as the flag the first list entry parsed
 * as a boolean (default true); a null or empty name gives "".
 */
package DranoVio;

public class NameQuoter extends FunctionBase implements StringFunction
{
    @Override
    public String apply(final String ord, final String[] quoteList) throws ExcelException {
        if (StringUtil.isNullOrEmpty(ord)) {
            return "";
        }
        return StringUtil.quote(ord, quoteList.length <= 0 || StringUtil.toBoolean(quoteList[0], true));
    }
}
