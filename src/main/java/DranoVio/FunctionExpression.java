package DranoVio;

/**
 * A function call [qualifier.]name(arguments). CASE and CAST are functions of this kind too:
 * CASE has the arguments [compared value or null, WHEN, THEN, ..., ELSE], CAST has [value, type
 * name as a string literal]. COUNT(*) has the single argument column "*".
 */
public class FunctionExpression extends DatabaseObject {
    private final String qualifier;
    private final ColumnList<Expression> arguments;
    private final boolean distinct;

    public FunctionExpression(String name, String qualifier, ColumnList<Expression> arguments) {
        // This constructor passes false, so only the four-argument constructor can mark a call
        // DISTINCT.
        this(name, qualifier, arguments, false);
    }

    public FunctionExpression(String name, String qualifier, ColumnList<Expression> arguments, boolean distinct) {
        super(name, null, true);
        this.qualifier = qualifier;
        this.arguments = arguments;
        this.distinct = distinct;
    }

    public String getQualifier() {
        return qualifier;
    }

    public ColumnList<Expression> getArguments() {
        return arguments;
    }

    /**
     * True for an aggregate over distinct values, as in COUNT(DISTINCT x).
     */
    public boolean isDistinct() {
        return distinct;
    }

    @Override
    public boolean matchesName(String name) {
        // Function names match in any case, so count and COUNT name the same function.
        return StringUtil.equalsIgnoreCase(getName(), name);
    }
}
