package DranoVio;

/**
 * A table named in a statement: [catalog.][schema.]name [alias]. For a workbook the schema is the
 * file name, as in [book.xlsx].[Sheet1].
 */
public class TableSource implements TableReference {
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

    /**
     * Set only by the derived-table constructor, where catalog, schema and name are all null.
     */
    private SelectStatement select;

    /** A derived table: the rows of a query under an alias. */
    public TableSource(SelectStatement select, String alias) {
        this(null, null, null, alias);
        this.select = select;
    }

    public boolean hasSelect() {
        return select != null;
    }

    public SelectStatement getSelect() {
        return select;
    }

    /** The parent of a child table; the parser reads none. */
    public boolean hasParent() {
        // Always false; getParent() is always null.
        return false;
    }

    public TableSource getParent() {
        return null;
    }

    public boolean isSubquery() {
        // isSubquery and isSimpleTable are exact opposites.
        return select != null;
    }

    public boolean isSimpleTable() {
        return select == null;
    }

    /** A table function, a parenthesised join group or joins: none of these is parsed. */
    public boolean isTableFunction() {
        return false;
    }

    public boolean isGroup() {
        return false;
    }

    public boolean hasNestedJoin() {
        return false;
    }

    public TableSource getNestedJoin() {
        return null;
    }

    public boolean hasJoins() {
        return false;
    }

    public ColumnList<TableSource> getJoinedTables() {
        return new ColumnList<TableSource>();
    }

    /** This table and the tables joined to it. */
    public ColumnList<TableSource> getTables() {
        // getJoinedTables builds a new list on each call, so inserting this table does not change
        // later results.
        ColumnList<TableSource> tables = getJoinedTables();
        tables.add(0, this);
        return tables;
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
        // For a workbook the schema is the file name.
        return schema;
    }

    public String getQualifiedName() {
        StringBuilder sb = new StringBuilder();
        // Null parts are skipped and none are bracketed: schema "book.xlsx" with name "Sheet1"
        // gives "book.xlsx.Sheet1"; a derived table gives "".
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
