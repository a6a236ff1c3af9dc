package DranoVio;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * The SQL functions by name (any case): each call gets a new function object; an aggregate is
 * told whether it runs over DISTINCT values.
 */
public final class FunctionRegistry {

  /**
   * Keys ignore case. Each factory gets the DISTINCT flag, and the scalar factories ignore it.
   */
  private static final Map<String, Function<Boolean, BaseFunction>> FUNCTIONS =
      new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

  static {
    FUNCTIONS.put("BASE64_ENCODE", d -> new Base64EncodeFunction());
    FUNCTIONS.put("BASE64_DECODE", d -> new Base64DecodeFunction());
    FUNCTIONS.put("CHAR", d -> new CharFunction());
    FUNCTIONS.put("DAYOFWEEK", d -> new DayOfWeekFunction());
    FUNCTIONS.put("SYSTEM_VARIABLE", d -> new SystemVariableFunction());
    FUNCTIONS.put("COUNT_BIG", CountBigFunction::new);
    FUNCTIONS.put("SUM", SumFunction::new);
    for (String name : new String[] {"COUNT", "MIN", "MAX", "AVG", "VARP"}) {
      // Each lambda captures its own loop name, so every aggregate gets the name it was registered
      // under.
      FUNCTIONS.put(name, d -> new AggregateFunction(name, d));
    }
  }

  private static final FunctionTranslator[] TRANSLATORS = {new VarPopHandler()};

  private FunctionRegistry() {
  }

  /** The name the call goes by once a translator has rewritten it. */
  public static String translate(FunctionExpression call, String name) throws Exception {
    // The first translator that accepts the call wins. Its result must be a FunctionExpression, or
    // the cast throws.
    for (FunctionTranslator t : TRANSLATORS) {
      if (t.canTranslate(call)) {
        return ((FunctionExpression) t.translate(call)).getName();
      }
    }
    return name;
  }

  public static boolean isDefined(String name) {
    // Null is rejected first because the case-insensitive comparator cannot compare a null key.
    return name != null && FUNCTIONS.containsKey(name);
  }

  public static BaseFunction create(String name, boolean distinct) throws ExcelException {
    Function<Boolean, BaseFunction> factory = FUNCTIONS.get(name);
    if (factory == null) {
      // Unknown names fail here instead of returning null.
      throw ExcelMessages.error("Unknown function '{0}'.", name);
    }
    return factory.apply(distinct);
  }
}
