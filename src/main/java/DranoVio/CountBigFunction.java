package DranoVio;

import java.sql.Types;

/**
 * Every evaluation returns 1; the Types.BIGINT passed to the base constructor is left as given.
 */
class CountBigFunction extends BaseFunction {
    public CountBigFunction(boolean throwsOnInvalid) {
        super("COUNT_BIG", Types.BIGINT, throwsOnInvalid);
    }

    @Override
    public Object evaluate(EvalContext context, Object[] args) throws Exception {
        return 1;
    }
}
