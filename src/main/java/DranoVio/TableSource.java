package DranoVio;

/**
 * A table named in a statement: [catalog.][schema.]name [alias]. For a workbook the schema is the
 * file name, as in [book.xlsx].[Sheet1].
 */
public class TableSource {
    private final String catalog;
    private final String schema;
    private final String name;
    private final String alias;

    public TableSource(String catalog, String schema, String name, String alias) {
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
        this.alias = alias;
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

    public String getFileName() {
        return schema;
    }

    public String getQualifiedName() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[] { catalog, schema, name }) {
            if (part != null) {
                if (sb.length() > 0) {
                    sb.append('.');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
