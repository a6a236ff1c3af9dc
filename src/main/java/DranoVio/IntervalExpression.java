package DranoVio;

/**
 * INTERVAL 'n' unit: its value is the text of the interval.
 */
public class IntervalExpression extends Expression {
    private final TypedValue value;

    public IntervalExpression(TypedValue value) {
        this.value = value;
    }

    @Override
    public TypedValue getValue() {
        return value;
    }
}
