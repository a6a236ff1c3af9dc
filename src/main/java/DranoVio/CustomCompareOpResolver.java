/*
 * Recognises comparison operators configured under SQLDialectCustomCompareOp: it returns the first
 * configured operator that the tokenizer's current token matches, or null when none is configured
 * or none matches.
 */
package DranoVio;

public class CustomCompareOpResolver extends CompareOpParser
{
    @Override
    public String parseCompareOp(Tokenizer simpleParser) throws Exception
    {
        String[] customOps = Settings.current.getStringArray(ConfigKey.SQLDialectCustomCompareOp);
        if (customOps != null)
        {
            Token currentToken = simpleParser.currentToken();

            for (String customOp : customOps)
            {
                if (currentToken.matches(customOp))
                {
                    return customOp;
                }
            }
        }
        return null;
    }
}
