package DranoVio;

/**
 * A select-list item that is not a plain column: the expression and its alias (null when the
 * item has none).
 */
public class AliasExpression extends DatabaseObject {
    private final Expression expression;

    public AliasExpression(Expression expression, String alias) {
        // The alias is the only name this item carries.
        super(null, alias, true);
        this.expression = expression;
    }

    public Expression getExpression() {
        return expression;
    }

    @Override
    public boolean matchesName(String name) {
        // Matched by its alias only, ignoring case. No alias never matches a name.
        return StringUtil.equalsIgnoreCase(getAlias(), name);
    }
}
