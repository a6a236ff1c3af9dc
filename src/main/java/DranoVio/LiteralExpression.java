package DranoVio;

/**
 * A literal that stands in a select list under an alias.
 */
public class LiteralExpression extends DatabaseObject {
    private final ValueExpression value;

    public LiteralExpression(String alias, ValueExpression value, boolean nullable) {
        // There is no name, so lookups go by the alias alone.
        super(null, alias, nullable);
        this.value = value;
    }

    @Override
    public TypedValue getValue() {
        return value.getValue();
    }

    @Override
    public boolean matchesName(String name) {
        // Compares with the alias, ignoring case.
        return StringUtil.equalsIgnoreCase(getAlias(), name);
    }
}
