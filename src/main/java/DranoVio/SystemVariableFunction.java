/*
 * SYSTEM_VARIABLE recognises only @@ROWCOUNT, case-insensitively, returning the row count of the
 * executor's current result; any other name, no argument or no result gives null.
 */
package DranoVio;

import java.sql.Types;

/**
 * SYSTEM_VARIABLE function
 */
class SystemVariableFunction extends BaseFunction {
    /**
     * Constructs a SystemVariableFunction instance.
     */
    public SystemVariableFunction() {
        super("SYSTEM_VARIABLE", Types.INTEGER, 1, 1);
    }

    /**
     * Evaluates the system function.
     */
    @Override
    public Object evaluate(EvalContext context, Object[] parms)
            throws Exception {
        if (parms != null && parms.length > 0) {
            StatementResult ps = null;

            if (context != null) {
                StatementExecutor exec = (StatementExecutor) context.getExecutor();

                if (exec != null)
                    ps = exec.getCurrentResult();
            }

            if ("@@ROWCOUNT".equalsIgnoreCase(String.valueOf(parms[0]))) {
                int rowCount = ps != null ? ps.getRowCount() : -1;
                // A missing result maps to -1, and negative counts become null; a count of 3
                // returns 3.
                return (rowCount > -1 ? Integer.valueOf(rowCount) : null);
            }
        }

        return null;
    }
}
