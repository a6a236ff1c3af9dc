/*
 * Evaluates comparisons under three-valued logic and returns true, false, or null for unknown.
 * evaluate first computes the left values. IS [NOT] NULL is answered directly, and the plain
 * operators and LIKE go to test. IN and DISTINCT FROM compare rows through equal. Ordering uses
 * the context's converter with its case-sensitivity setting, and LIKE patterns are turned into
 * regular expressions.
 */
package DranoVio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A comparison: = <> != < <= > >= of two values (unknown when one is null), or a row of values
 * [NOT] IN a list of rows, or IS [NOT] DISTINCT FROM (where null equals null).
 */
public class BinaryComparisonEvaluator extends BoolEvaluator {

  private final List<ExpressionEvaluator> left;
  private final ComparisonOperator operator;
  /**
   * Rows of right-hand evaluators. A plain comparison uses only the first value of the first row.
   */
  private final List<List<ExpressionEvaluator>> right;

  public BinaryComparisonEvaluator(ExpressionEvaluator left, ComparisonOperator operator,
      ExpressionEvaluator right) {
    this(Collections.singletonList(left), operator,
        Collections.singletonList(Collections.singletonList(right)));
  }

  public BinaryComparisonEvaluator(List<ExpressionEvaluator> left, ComparisonOperator operator,
      List<List<ExpressionEvaluator>> right) {
    this.left = left;
    this.operator = operator;
    this.right = right;
  }

  @Override
  public Object evaluate(EvalContext context, EvalArguments row) throws Exception {
    List<Object> values = values(context, row, left);
    boolean in = operator == ComparisonOperator.IN || operator == ComparisonOperator.NOT_IN;
    boolean nullsEqual = operator == ComparisonOperator.DISTINCT_FROM
        || operator == ComparisonOperator.NOT_DISTINCT_FROM;
    if (operator == ComparisonOperator.IS_NULL || operator == ComparisonOperator.IS_NOT_NULL) {
      // Only the first left value is checked, and the right side is never evaluated.
      return (values.get(0) == null) == (operator == ComparisonOperator.IS_NULL);
    }
    if (!in && !nullsEqual) {
      return test(context, values.get(0), values(context, row, right.get(0)).get(0));
    }
    List<List<ExpressionEvaluator>> rows = right;
    if (in && left.size() == 1) {
      // x IN (a, b) comes as one row (a, b): each of its values is a candidate
      rows = new ArrayList<>();
      for (List<ExpressionEvaluator> list : right) {
        for (ExpressionEvaluator e : list) {
          rows.add(Collections.singletonList(e));
        }
      }
    }
    // Set when some candidate compares as unknown. A later match still wins: with x = 1, x IN
    // (NULL, 1) is true, but with x = 2 it is null.
    boolean unknown = false;
    for (List<ExpressionEvaluator> item : rows) {
      Boolean equal = equal(context, values, values(context, row, item), nullsEqual);
      if (equal == null) {
        unknown = true;
      } else if (equal) {
        return operator == ComparisonOperator.IN || operator == ComparisonOperator.NOT_DISTINCT_FROM;
      }
    }
    if (unknown) {
      return null;
    }
    // Reached with no match and no unknown, so the result is true only for NOT IN and DISTINCT
    // FROM.
    return operator == ComparisonOperator.NOT_IN || operator == ComparisonOperator.DISTINCT_FROM;
  }

  private Object test(EvalContext context, Object a, Object b) throws Exception {
    if (a == null || b == null) {
      return null;
    }
    // LIKE skips compare, so its operands need not be comparable; it matches their text forms.
    int c = operator == ComparisonOperator.LIKE ? 0
        : context.getConverter().compare(a, b, context.isCaseSensitive());
    switch (operator) {
      case EQ: return c == 0;
      case NE: return c != 0;
      case LT: return c < 0;
      case LE: return c <= 0;
      case GT: return c > 0;
      case GE: return c >= 0;
      case LIKE: return like(a.toString(), b.toString(), context.isCaseSensitive());
      default: throw ExcelMessages.error("Unsupported comparison {0}.", operator);
    }
  }

  /** LIKE: % stands for any text, _ for any one character. */
  private static boolean like(String value, String pattern, boolean caseSensitive) {
    StringBuilder regex = new StringBuilder();
    // Splitting before and after each wildcard isolates % and _ as parts of their own. For
    // example, a%b_ gives a, %, b, _, which become quoted a, .*, quoted b and a dot.
    for (String part : pattern.split("(?=[%_])|(?<=[%_])")) {
      regex.append(part.equals("%") ? ".*" : part.equals("_") ? "." : Pattern.quote(part));
    }
    // DOTALL lets % and _ also match line breaks, and matches() requires the whole value to fit
    // the pattern.
    return Pattern.compile(regex.toString(), Pattern.DOTALL
        | (caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)).matcher(value)
        .matches();
  }

  /** Whether two rows are equal: null if a null makes it unknown (never for DISTINCT FROM). */
  private static Boolean equal(EvalContext context, List<Object> a, List<Object> b,
      boolean nullsEqual) throws Exception {
    // Rows of different sizes raise an error instead of comparing as unequal.
    if (a.size() != b.size()) {
      throw ExcelMessages.error("Rows of {0} and {1} values cannot be compared.", a.size(),
          b.size());
    }
    Boolean result = true;
    for (int i = 0; i < a.size(); i++) {
      Object x = a.get(i);
      Object y = b.get(i);
      // With nullsEqual, two nulls are equal and a single null differs. Otherwise a null makes the
      // result unknown, unless some other pair differs, which returns false.
      if (x == null || y == null) {
        if (!nullsEqual) {
          result = null;
        } else if (x != y) {
          return false;
        }
      } else if (context.getConverter().compare(x, y, context.isCaseSensitive()) != 0) {
        return false;
      }
    }
    return result;
  }

  private static List<Object> values(EvalContext context, EvalArguments row,
      List<ExpressionEvaluator> evaluators) throws Exception {
    List<Object> values = new ArrayList<>(evaluators.size());
    for (ExpressionEvaluator e : evaluators) {
      values.add(e.evaluate(context, row));
    }
    return values;
  }
}
