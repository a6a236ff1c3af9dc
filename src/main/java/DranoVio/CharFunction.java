/*
 * Implements a one-argument CHAR function typed VARCHAR: null input, or a value converting outside
 * 0 to 255 (failures default to -1), gives null; otherwise a one-character string with that code.
 */
package DranoVio;

import java.sql.Types;

public class CharFunction extends BaseFunction {

    public CharFunction() {
        super("CHAR", Types.VARCHAR, 1, 1);
    }

    @Override
    public Object evaluate(EvalContext ctx, Object[] args) throws Exception {

        checkArgs(args);

        if (isNull(args[0])) {
            return null;
        }

        int i = converter.toInt(args[0], -1);

        if (i < 0 || i > 255) {
            return null;
        }

        return "" + (char) i;
    }
}
