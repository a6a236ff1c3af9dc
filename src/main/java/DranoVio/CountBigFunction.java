package DranoVio;

/**
 * Every evaluation returns 1; the -5 passed to the base constructor is left as given.
 */
class CountBigFunction extends BaseFunction {
    public CountBigFunction(boolean throwsOnInvalid) {
        super("COUNT_BIG", -5, throwsOnInvalid);
    }

    @Override
    public Object evaluate(EvalContext context, Object[] args) throws Exception {
        return 1;
    }
}
