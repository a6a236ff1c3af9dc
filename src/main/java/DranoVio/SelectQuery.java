package DranoVio;

/**
 * A parsed statement with its SQL text; parse() is the entry point of the SQL front end.
 */
public class SelectQuery {
    private final String sql;
    private final SqlStatement statement;

    public SelectQuery(String sql, SqlStatement statement) {
        this.sql = sql;
        this.statement = statement;
    }

    /**
     * Parses one statement; a syntax error throws an ExcelException naming the problem and its
     * position.
     */
    public static SelectQuery parse(String sql) throws ExcelException {
        // The text is kept exactly as given, so getSql returns it unchanged.
        return new SelectQuery(sql, new SqlParser(sql).parseStatement());
    }

    public String getSql() {
        return sql;
    }

    public SqlStatement getSqlStatement() {
        return statement;
    }

    /**
     * The SELECT, or null for any other statement.
     */
    public SelectStatement getStatement() {
        // Callers must check for null before using the result.
        return statement instanceof SelectStatement ? (SelectStatement) statement : null;
    }

    /**
     * The CREATE TABLE, or null for any other statement.
     */
    public CreateTableStatement getCreateTable() {
        return statement instanceof CreateTableStatement ? (CreateTableStatement) statement : null;
    }
}
