package DranoVio;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every parsed statement.
 */
public abstract class SqlStatement implements RewriteResult {
    private List<ParameterExpression> parameters = new ArrayList<ParameterExpression>();

    /**
     * The parameter markers of the statement in the order of the text.
     */
    public List<ParameterExpression> getParameters() {
        return parameters;
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show here too.
     */
    void setParameters(List<ParameterExpression> parameters) {
        this.parameters = parameters;
    }
}
