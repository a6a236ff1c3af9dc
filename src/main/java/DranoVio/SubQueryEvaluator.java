package DranoVio;

/**
 * A subquery used as a value. A subquery of one row of one value gives that value; the engine
 * runs a SELECT over one sheet only, so it reports that it cannot run a SELECT subquery.
 */
public class SubQueryEvaluator implements ExpressionEvaluator {

  private final SubQuery subQuery;

  public SubQueryEvaluator(SubQuery subQuery) {
    this.subQuery = subQuery;
  }

  @Override
  public Object evaluate(EvalContext context, EvalArguments row) throws Exception {
    // A SELECT subquery (no row) and a row of several values both fail with the same message.
    if (subQuery.getRow() == null || subQuery.getRow().getValues().length != 1) {
      throw ExcelMessages.error("Subqueries and row values are not supported here.");
    }
    // Only a row of exactly one value reaches here; that value is evaluated as an ordinary
    // expression.
    return ExpressionConverter.INSTANCE.convert(subQuery.getRow().getValues()[0])
        .evaluate(context, row);
  }


  @Override
  public boolean isDeterministic() {
    // False for every subquery, even a row holding one constant.
    return false;
  }
}
