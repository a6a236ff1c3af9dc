package DranoVio;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the results of a statement are kept: in memory.
 */
public class ResultStore {

  /**
   * One list shared by all configs of the store; it is never cleared here.
   */
  private final List<StatementResult> results = new ArrayList<>();

  public ResultConfig createConfig() {
    return new ResultConfig(this);
  }

  public List<StatementResult> getResults() {
    return results;
  }
}
