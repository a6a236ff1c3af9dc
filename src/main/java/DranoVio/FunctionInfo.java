/*
 * Describes a table function or derived source. Its fields are set only through the nested
 * Builder, which fills a single FunctionInfo in place and returns that same object from build.
 * Builder calls made after build therefore change the instance already handed out.
 */
package DranoVio;

/**
 * A table function (or a derived source) that a query reads: catalog, schema, name, alias, the
 * query it stands for, and whether it is an aggregate.
 */
public class FunctionInfo {

  private String catalog;
  private String schema;
  private String name;
  private String alias;
  private boolean aggregate;
  private SelectStatement select;

  public static Builder builder(String name) {
    return new Builder(name);
  }

  public String getCatalog() {
    return catalog;
  }

  public String getSchema() {
    return schema;
  }

  public String getName() {
    return name;
  }

  public String getAlias() {
    return alias;
  }

  public boolean isAggregate() {
    return aggregate;
  }

  public SelectStatement getSelect() {
    return select;
  }

  public static class Builder {
    private final FunctionInfo info = new FunctionInfo();

    Builder(String name) {
      // The name is fixed here; nothing else sets it.
      info.name = name;
    }

    public Builder withSelect(SelectStatement select) {
      info.select = select;
      return this;
    }

    public Builder withAlias(String alias) {
      info.alias = alias;
      return this;
    }

    /**
     * Catalog and schema are set together; passing null for either clears it.
     */
    public Builder withSchema(String catalog, String schema) {
      info.catalog = catalog;
      info.schema = schema;
      return this;
    }

    /**
     * Without this call, aggregate stays false.
     */
    public Builder aggregate(boolean aggregate) {
      info.aggregate = aggregate;
      return this;
    }

    public FunctionInfo build() {
      return info;
    }
  }
}
