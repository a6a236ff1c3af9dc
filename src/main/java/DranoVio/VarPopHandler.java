/*
 * Rewrites a VAR_POP function call, matched by StringUtil.sameText, into a VARP call with the same
 * qualifier and the same arguments in the same order.
 */
package DranoVio;

final class VarPopHandler implements FunctionTranslator
{
    @Override
    public Expression translate(DatabaseObject dbObject) throws Exception
    {
        FunctionExpression oldFunc = (FunctionExpression)dbObject;
        // The arguments are gathered into a new ColumnList for the new call.
        ColumnList newArgs = new ColumnList();
        for (Expression parameter : oldFunc.getArguments())
        {
            newArgs.add(parameter);
        }
        return new FunctionExpression("VARP", oldFunc.getQualifier(), newArgs);
    }

    @Override
    public boolean canTranslate(DatabaseObject dbObject)
    {
        return ((dbObject instanceof FunctionExpression) && (StringUtil.sameText("VAR_POP", dbObject.getName())));
    }
}
