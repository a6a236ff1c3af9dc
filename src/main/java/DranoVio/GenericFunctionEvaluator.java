package DranoVio;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A call of a function of the FunctionRegistry (after the dialect translations, such as VAR_POP
 * to VARP). A scalar function gets the argument values of the row. An aggregate gets them for
 * each row of the row's group, leaving out rows whose argument is null (COUNT(*) counts every
 * row), and puts its results together.
 */
public class GenericFunctionEvaluator implements ExpressionEvaluator {

  private final BaseFunction function;
  private final List<ExpressionEvaluator> args;
  private final boolean allRows;

  public GenericFunctionEvaluator(FunctionExpression expr, String name,
      List<ExpressionEvaluator> args) throws Exception {
    // The translated name picks the factory, so a dialect name such as VAR_POP resolves to the
    // engine function.
    this.function = FunctionRegistry.create(FunctionRegistry.translate(expr, name),
        expr.isDistinct());
    Object first = expr.getArguments().isEmpty() ? null : expr.getArguments().get(0);
    // An aggregate whose first argument is the column "*" takes every row of the group without
    // evaluating arguments.
    this.allRows = function.isAggregate() && first instanceof ColumnExpression
        && "*".equals(((ColumnExpression) first).getName());
    this.args = args;
    // With "*" the call counts as one argument, whatever args holds.
    function.checkCount(allRows ? 1 : args.size());
  }

  @Override
  public Object evaluate(EvalContext context, EvalArguments row) throws Exception {
    if (!function.isAggregate()) {
      return function.evaluate(context, values(context, row));
    }
    List<EvalArguments> group = row.getGroup();
    // An aggregate needs the row's group; a row without one cannot run it.
    if (group == null) {
      throw ExcelMessages.error("The aggregate {0} cannot be used here.", function.getName());
    }
    List<Object> results = new ArrayList<>();
    Set<Object> seen = new LinkedHashSet<>();
    for (EvalArguments r : group) {
      // For "*" each row gives a non-null marker, so no row is left out.
      Object[] values = allRows ? new Object[] {Boolean.TRUE} : values(context, r);
      // A null first argument drops the row. With DISTINCT, only the first row of each
      // first-argument value is kept.
      if (values[0] != null && (!function.isDistinct() || seen.add(values[0]))) {
        results.add(function.evaluate(context, values));
      }
    }
    return function.aggregate(context, results);
  }

  private Object[] values(EvalContext context, EvalArguments row) throws Exception {
    Object[] values = new Object[args.size()];
    for (int i = 0; i < values.length; i++) {
      values[i] = args.get(i).evaluate(context, row);
    }
    return values;
  }


  @Override
  public boolean isDeterministic() {
    // Only SYSTEM_VARIABLE calls are reported as non-deterministic; every other function counts as
    // deterministic.
    return !(function instanceof SystemVariableFunction);
  }
}
