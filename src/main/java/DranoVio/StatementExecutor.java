package DranoVio;

/**
 * Runs parsed SELECT statements over rows read from a sheet. It keeps the result of the last
 * statement it ran, which @@ROWCOUNT reports.
 */
public class StatementExecutor {

  private StatementResult currentResult;

  public StatementResult getCurrentResult() {
    return currentResult;
  }

  public void setCurrentResult(StatementResult result) {
    this.currentResult = result;
  }
}
