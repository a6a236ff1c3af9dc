package DranoVio;

import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.PathNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The JSON functions over a JSON text and a path ($.a.b[0]): JSON_EXTRACT gives the value at the
 * path (an object or array as JSON text); JSON_COUNT, JSON_SUM, JSON_MIN and JSON_MAX count or
 * reduce the array at the path (the whole text without a path). A path that is not there gives
 * null.
 */
public class JsonEvaluator extends BuiltinEvaluator {

  private final String function;

  public JsonEvaluator(FunctionExpression expr, String function, List<ExpressionEvaluator> args)
      throws ExcelException {
    // JSON_EXTRACT requires the path; the other functions take one or two arguments.
    super(expr, args, function.equalsIgnoreCase("JSON_EXTRACT") ? 2 : 1, 2);
    this.function = function.toUpperCase();
  }

  @Override
  protected Object compute(EvalContext context, Object[] v) throws Exception {
    // A null text or a null path gives null instead of an error.
    if (v[0] == null || (v.length > 1 && v[1] == null)) {
      return null;
    }
    Object found;
    try {
      // Without a path, "$" reads the whole document.
      found = JsonPath.read(v[0].toString(), v.length > 1 ? v[1].toString() : "$");
    } catch (PathNotFoundException e) {
      return null;
    } catch (RuntimeException e) {
      // Other parse and path errors are reported under the function's name.
      throw ExcelMessages.error("{0}: {1}", function, e.getMessage());
    }
    if (function.equals("JSON_EXTRACT")) {
      // Objects and arrays come back as JSON text; scalars come back as the parsed value.
      return found instanceof List || found instanceof java.util.Map
          ? Configuration.defaultConfiguration().jsonProvider().toJson(found) : found;
    }
    List<Object> items = found instanceof List ? new ArrayList<Object>((List<?>) found)
        : new ArrayList<Object>(java.util.Collections.singletonList(found));
    if (function.equals("JSON_COUNT")) {
      return (long) items.size();
    }
    // Dropping the JSON_ prefix names the aggregate: JSON_SUM gives SUM, and JSON_MAX gives MAX.
    BaseFunction f = FunctionRegistry.create(function.substring(5), false);
    return f.aggregate(context, items);
  }
}
