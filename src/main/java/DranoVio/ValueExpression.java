package DranoVio;

/**
 * A literal: number, string, NULL, TRUE or FALSE.
 */
public class ValueExpression extends Expression {
    private final TypedValue value;

    public ValueExpression(TypedValue value) {
        this.value = value;
    }

    @Override
    public TypedValue getValue() {
        return value;
    }

    @Override
    public TypedValue resolveType() {
        // A literal's type comes from the literal itself, so the value is returned unchanged.
        return value;
    }
}
