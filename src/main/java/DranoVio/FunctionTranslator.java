package DranoVio;

/**
 * Rewrites a function call of another SQL dialect into one the engine has.
 */
public interface FunctionTranslator {

  /**
   * FunctionRegistry calls translate only after this returns true for the same object.
   */
  boolean canTranslate(DatabaseObject dbObject);

  Expression translate(DatabaseObject dbObject) throws Exception;
}
