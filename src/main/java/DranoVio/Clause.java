package DranoVio;

/**
 * A condition: the nodes that WHERE, HAVING and the operands of AND/OR/NOT take.
 */
public abstract class Clause extends Expression {
}
