package DranoVio;

import java.math.BigDecimal;
import java.math.MathContext;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * The aggregates COUNT, MIN, MAX, AVG and VARP (population variance, which VAR_POP is translated
 * to). Each row gives its argument value (COUNT: 1); aggregate() reduces these.
 */
public class AggregateFunction extends BaseFunction {

  public AggregateFunction(String name, boolean distinct) {
    // COUNT is BIGINT, so the inherited aggregate sums its 1s as longs. The others keep the type
    // of their values (-99).
    super(name, name.equals("COUNT") ? Types.BIGINT : -99, distinct);
  }

  @Override
  public Object evaluate(EvalContext context, Object[] values) throws Exception {
    // COUNT gives 1 for every row, whatever its argument.
    return getName().equals("COUNT") ? (Object) 1 : values[0];
  }

  @Override
  public Object aggregate(EvalContext context, List<Object> values) throws Exception {
    String name = getName();
    if (name.equals("COUNT")) {
      return super.aggregate(context, values);
    }
    List<Object> found = new ArrayList<>();
    for (Object v : values) {
      if (v != null) {
        // MIN and MAX compare the values as they are. AVG and VARP work on numbers.
        found.add(name.equals("MIN") || name.equals("MAX") ? v : converter.toNumber(v));
      }
    }
    // No rows, or only nulls: the result is null.
    if (found.isEmpty()) {
      return null;
    }
    if (name.equals("MIN") || name.equals("MAX")) {
      Object best = found.get(0);
      for (Object v : found) {
        int c = converter.compare(v, best, context.isCaseSensitive());
        if (name.equals("MIN") ? c < 0 : c > 0) {
          best = v;
        }
      }
      return best;
    }
    // Example: for 1, 2, 3 the mean is 2 and VARP is (1+0+1)/3, which is 0.6666666666666667 at
    // DECIMAL64's 16 digits.
    BigDecimal count = BigDecimal.valueOf(found.size());
    BigDecimal mean = mean(found, null, count);
    return name.equals("AVG") ? mean : mean(found, mean, count);
  }

  /** The mean of the values, or with a center, the mean of their squared distances from it. */
  private static BigDecimal mean(List<Object> values, BigDecimal center, BigDecimal count) {
    BigDecimal sum = BigDecimal.ZERO;
    for (Object v : values) {
      // Going through toString turns a Long and a BigDecimal alike into an exact decimal.
      BigDecimal d = new BigDecimal(v.toString());
      sum = sum.add(center == null ? d : d.subtract(center).pow(2));
    }
    return sum.divide(count, MathContext.DECIMAL64);
  }
}
