package DranoVio;

/**
 * Turns the parts of a SELECT that a sheet read can take into property text: the ORDER BY
 * ("Name DESC,Qty") and the LIMIT. Row filters from the WHERE belong to the SQL engine: until it
 * evaluates them, buildFilter and buildCriteria give none and every row is read.
 */
public class CriteriaBuilder {
  public String buildFilter(SelectStatement statement) {
    // This always returns null, leaving WHERE filters to the SQL engine.
    return null;
  }

  public String buildCriteria(SelectStatement statement, RowFilter filter, boolean useRange) {
    return filter.getCriteria();
  }

  public String buildOrderBy(SelectStatement statement, boolean qualified) {
    StringBuilder sb = new StringBuilder();
    if (statement.getOrderBy() != null) {
      for (Ordering ordering : statement.getOrderBy()) {
        // Only plain column names are passed on; an ORDER BY on an expression is left out of the
        // text.
        if (ordering.getExpression() instanceof DatabaseObject) {
          // For example, ORDER BY Name DESC, Qty gives "Name DESC,Qty".
          sb.append(sb.length() > 0 ? "," : "").append(((DatabaseObject) ordering.getExpression()).getName());
          sb.append(ordering.isDescending() ? " DESC" : "");
        }
      }
    }
    return sb.toString();
  }

  public String buildLimit(SelectStatement statement) {
    // A negative limit gives null rather than text such as "-1".
    return statement.getLimit() < 0 ? null : String.valueOf(statement.getLimit());
  }
}
