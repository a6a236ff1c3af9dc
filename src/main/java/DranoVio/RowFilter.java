package DranoVio;

/**
 * The row criteria of a read, within the range of the sheet they apply to.
 */
public class RowFilter {
  private final String criteria;

  /**
   * Kept as given; null or empty criteria are not checked here.
   */
  public RowFilter(String criteria) {
    this.criteria = criteria;
  }

  public String getCriteria() {
    return criteria;
  }
}
