package DranoVio;

import java.util.List;

/**
 * A row as evaluators see it: named values, then the row looked in when a name is not found
 * (the source row behind a result row), and the rows of the group it stands for when it is the
 * row of a GROUP BY or aggregate query.
 */
public class EvalArguments {

  private final String[] names;
  private final Object[] values;
  private final EvalArguments fallback;
  private List<EvalArguments> group;

  public EvalArguments(String[] names, Object[] values, EvalArguments fallback) {
    this.names = names;
    this.values = values;
    this.fallback = fallback;
  }

  public Object[] getValues() {
    return values;
  }

  public Object getValue(String name, boolean caseSensitive) throws ExcelException {
    for (int i = 0; i < names.length; i++) {
      // The first match wins. With case off, "Name" finds name.
      if (caseSensitive ? names[i].equals(name) : names[i].equalsIgnoreCase(name)) {
        return values[i];
      }
    }
    // The unknown-column error comes only from the last row of the chain.
    if (fallback == null) {
      throw ExcelMessages.error("Unknown column '{0}'.", name);
    }
    return fallback.getValue(name, caseSensitive);
  }

  public List<EvalArguments> getGroup() {
    // A row without its own group uses its fallback's, so result rows see their source row's
    // group. Null when no row in the chain has one.
    return group != null || fallback == null ? group : fallback.getGroup();
  }

  public void setGroup(List<EvalArguments> group) {
    this.group = group;
  }
}
