package DranoVio;

/**
 * A parameter marker: "@name", or a "?" that the parser numbers "?1", "?2", ... in the order of the
 * text.
 */
public class ParameterExpression extends Expression {
    private final String parameter;

    public ParameterExpression(String parameter) {
        // Holds the name with its marker, for example "@name" or "?2".
        this.parameter = parameter;
    }

    public String getParameter() {
        return parameter;
    }
}
