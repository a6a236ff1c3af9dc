package DranoVio;

/**
 * INTERVAL value unit, as in INTERVAL 3 DAY or INTERVAL '3' DAY.
 */
public class IntervalExpression extends Expression {
    /**
     * Any expression is allowed here; the unit stays as the text written.
     */
    private final Expression value;
    private final String unit;

    public IntervalExpression(Expression value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public Expression getIntervalValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
