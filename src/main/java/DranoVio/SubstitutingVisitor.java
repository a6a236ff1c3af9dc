/*
 * Replaces one clause with another by reference identity (==), not equals; every other clause goes
 * through the inherited substitution.
 */
package DranoVio;

public class SubstitutingVisitor extends ClauseTransformer {
  private final Clause from;
  private final Clause to;

  public SubstitutingVisitor(Clause from, Clause to) {
    this.from = from;
    this.to = to;
  }

  @Override
  protected Clause substitute(Clause clause) throws Exception {
    return clause == from ? to : super.substitute(clause);
  }
}
