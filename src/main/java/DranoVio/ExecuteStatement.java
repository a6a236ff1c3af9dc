package DranoVio;

import java.util.Map;

/**
 * EXEC name [param = value, ...]: the procedure name and its inputs by name (a leading '@' is
 * dropped), each a ValueExpression or a ParameterExpression.
 */
public class ExecuteStatement extends SqlStatement {
    private final String procedureName;
    private final Map<String, Expression> inputs;

    public ExecuteStatement(String procedureName, Map<String, Expression> inputs) {
        // The map is kept as given, so later changes to it show through getInputs.
        this.procedureName = procedureName;
        this.inputs = inputs;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public Map<String, Expression> getInputs() {
        return inputs;
    }
}
