/*
 * Declares a function that computes a string from connection properties and an array of argument
 * strings.
 */
package DranoVio;

public interface FunctionEvaluator {

    String evaluate(ConnectionProperties2 conp, String[] arguments) throws ExcelException;
}
