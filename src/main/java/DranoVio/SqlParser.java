/*
 * Turns the text of one SQL statement into a statement object by recursive descent over a single
 * shared token cursor. parseStatement calls statement(), which picks a branch from the leading
 * keyword. Expressions descend from expression() through and, not, predicate, additive,
 * multiplicative and unary to primary, and each level calls the next for its operands, so tighter
 * operators sit deeper in the tree. Every helper reads the cursor through current(), accept() and
 * expect(), which move past a token only on a match, and builds its errors with error().
 * Parameters are collected in order across the whole text and attached to the statement at the
 * end, while a flag tracks aggregate calls per SELECT.
 */
package DranoVio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Recursive-descent parser for one SQL statement: SELECT, CREATE TABLE, DROP TABLE, INSERT, UPDATE,
 * DELETE, ALTER TABLE ... RENAME COLUMN, EXEC,
 * GRANT and REVOKE. Precedence, loosest first: OR, AND, NOT,
 * comparisons (= <> != < <= > >= IN BETWEEN LIKE IS), + -, * / %, unary minus.
 */
public class SqlParser {
    /**
     * Function names, in upper case, whose call marks the enclosing SELECT as aggregating;
     * nameExpression upper-cases the called name with Locale.ROOT before the lookup, so sum(x)
     * counts as well.
     */
    private static final Set<String> AGGREGATES = new HashSet<String>(Arrays.asList(
            "COUNT", "COUNT_BIG", "SUM", "AVG", "MIN", "MAX", "VAR", "VARP", "VAR_POP", "STDEV", "STDEVP"));
    /** Words that end a table reference or a select item, so they are never read as an alias. */
    private static final Set<String> RESERVED = new HashSet<String>(Arrays.asList(
            "FROM", "WHERE", "GROUP", "HAVING", "ORDER", "LIMIT", "OFFSET", "UNION", "JOIN", "ON", "INNER",
            "LEFT", "RIGHT", "FULL", "CROSS", "AND", "OR", "NOT", "AS", "SET", "VALUES", "ASC", "DESC"));

    /**
     * The one token cursor of the parse; grant() hands the same cursor to PrivilegeParser and
     * ObjectTypeParser, so the position they leave is where this parser resumes.
     */
    private final Tokenizer tokens;
    /**
     * Every non-system parameter read by primary, in order of appearance; a name used twice is
     * added twice.
     */
    private final List<ParameterExpression> parameters = new ArrayList<ParameterExpression>();
    /**
     * Count of ? markers read so far; it is never reset, so markers are numbered ?1, ?2, ...
     * across the whole statement, subqueries included.
     */
    private int positional;
    /**
     * Set when an aggregate call is parsed; select() saves and clears it on entry and restores it
     * on exit, so it reflects only the SELECT being parsed.
     */
    private boolean aggregateSeen;

    public SqlParser(String sql) throws ExcelException {
        this.tokens = new Tokenizer(sql);
    }

    public SqlStatement parseStatement() throws ExcelException {
        try {
            SqlStatement statement = statement();
            // A single trailing semicolon is optional; anything after it, such as a second
            // statement, fails the end check below.
            accept(";");
            if (!current().isEnd()) {
                throw error("end of statement");
            }
            // Attached last, once every parameter in the text, including those in subqueries, has
            // been collected.
            statement.setParameters(parameters);
            return statement;
        } catch (ExcelException e) {
            throw e;
        } catch (Exception e) {
            // the custom comparison operator plug-in may throw any exception
            throw new ExcelException(String.valueOf(e.getMessage()), e);
        }
    }

    private SqlStatement statement() throws Exception {
        // The first token is kept because SELECT, GRANT and REVOKE are only tested here, not
        // consumed: select() and the privilege parser read that keyword themselves.
        Token t = current();
        if (t.matches("SELECT")) {
            return select();
        }
        if (accept("CREATE")) {
            expect("TABLE");
            // IF must be followed by NOT EXISTS; CREATE TABLE IF EXISTS fails at expect("NOT").
            boolean ifNotExists = accept("IF");
            if (ifNotExists) {
                expect("NOT");
                expect("EXISTS");
            }
            TableSource table = tableName(false);
            expect("(");
            List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
            // At least one column is required, so CREATE TABLE t () fails in columnDefinition.
            do {
                columns.add(columnDefinition());
            } while (accept(","));
            expect(")");
            return new CreateTableStatement(table, ifNotExists, columns);
        }
        if (accept("DROP")) {
            expect("TABLE");
            // DROP takes IF EXISTS without NOT, unlike CREATE.
            boolean ifExists = accept("IF");
            if (ifExists) {
                expect("EXISTS");
            }
            return new DropTableStatement(tableName(false), ifExists);
        }
        if (accept("INSERT")) {
            expect("INTO");
            return insert(tableName(false));
        }
        if (accept("UPDATE")) {
            TableSource table = tableName(false);
            expect("SET");
            List<String> columns = new ArrayList<String>();
            List<Expression> values = new ArrayList<Expression>();
            // Columns and values are kept in two parallel lists of equal length: SET a = 1, b = a
            // + 1 gives columns [a, b] and values [1, a + 1].
            do {
                columns.add(name("column name"));
                expect("=");
                values.add(expression());
            } while (accept(","));
            // The condition is null when WHERE is absent; condition() rejects a WHERE whose
            // expression is not a Clause.
            return new UpdateStatement(table, columns, values, accept("WHERE") ? condition() : null);
        }
        if (accept("DELETE")) {
            expect("FROM");
            TableSource table = tableName(false);
            return new DeleteStatement(table, accept("WHERE") ? condition() : null);
        }
        if (accept("ALTER")) {
            expect("TABLE");
            TableSource table = tableName(false);
            expect("RENAME");
            expect("COLUMN");
            // Both columns are built without a table, as bare names.
            ColumnExpression oldColumn = new ColumnExpression(name("column name"), null);
            expect("TO");
            ColumnExpression newColumn = new ColumnExpression(name("column name"), null);
            return new AlterTableStatement(table, new RenameColumnAction(oldColumn, newColumn));
        }
        if (accept("EXEC") || accept("EXECUTE")) {
            return execute();
        }
        // The keyword stays on the cursor; grant() receives only whether it is REVOKE.
        if (t.matches("GRANT") || t.matches("REVOKE")) {
            return grant(t.matches("REVOKE"));
        }
        // Reached when the first token starts no known statement, an empty text included.
        throw error("SELECT, CREATE, DROP, INSERT, UPDATE, DELETE, ALTER, EXEC, GRANT or REVOKE");
    }

    private SelectStatement select() throws Exception {
        expect("SELECT");
        // Saving the flag lets a subquery inside WHERE, IN or a select item clear and set it
        // without changing the outer query's result.
        boolean outerAggregate = aggregateSeen;
        aggregateSeen = false;
        // DISTINCT and ALL exclude each other; ALL is the default and is just skipped.
        boolean distinct = accept("DISTINCT");
        if (!distinct) {
            accept("ALL");
        }
        ColumnList<DatabaseObject> columns = new ColumnList<DatabaseObject>();
        do {
            columns.add(selectItem());
        } while (accept(","));
        // Only one unqualified * item sets selectAll: SELECT * does, SELECT *, Name does not,
        // because the list must have exactly one item.
        boolean selectAll = columns.size() == 1 && columns.get(0) instanceof ColumnExpression
                && "*".equals(columns.get(0).getName()) && columns.get(0).getSchema() == null;
        // Only the FROM table may take an alias; a SELECT without FROM gets a null table.
        TableSource table = accept("FROM") ? tableName(true) : null;
        Clause where = accept("WHERE") ? condition() : null;
        ColumnList<Expression> groupBy = new ColumnList<Expression>();
        if (accept("GROUP")) {
            expect("BY");
            do {
                groupBy.add(expression());
            } while (accept(","));
        }
        Clause having = accept("HAVING") ? condition() : null;
        ColumnList<Ordering> orderBy = new ColumnList<Ordering>();
        if (accept("ORDER")) {
            expect("BY");
            do {
                Expression e = expression();
                boolean descending = accept("DESC");
                if (!descending) {
                    accept("ASC");
                }
                orderBy.add(new Ordering(e, descending));
            } while (accept(","));
        }
        Expression limit = null;
        Expression offset = null;
        if (accept("LIMIT")) {
            // LIMIT and OFFSET take only plain whole-number literals, not parameters or
            // expressions; OFFSET is read only after LIMIT, so OFFSET alone is left unconsumed and
            // fails later.
            limit = integer();
            if (accept("OFFSET")) {
                offset = integer();
            }
        }
        // GROUP BY alone also makes the query aggregating: SELECT Name FROM t GROUP BY Name is
        // true with no aggregate call, and SELECT MAX(Qty) FROM t is true with no GROUP BY.
        boolean aggregates = aggregateSeen || !groupBy.isEmpty();
        // Restores the enclosing query's flag, so a MAX inside an IN subquery in WHERE leaves the
        // outer query non-aggregating.
        aggregateSeen = outerAggregate;
        return new SelectStatement(columns, where, having, orderBy, groupBy, distinct, table,
                new ColumnList<ValueExpression>(), aggregates, limit, offset, selectAll, null);
    }

    /**
     * A column keeps its alias itself; any other expression with an alias, or any expression that
     * is not a named node, is wrapped in an AliasExpression.
     */
    private DatabaseObject selectItem() throws Exception {
        // A leading * is a bare star item; t.* instead arrives through expression() and
        // nameExpression.
        Expression e = current().matches("*") ? star(null) : expression();
        String alias = null;
        if (accept("AS")) {
            Token t = current();
            // After AS the alias may also be a string literal, as in AS 'Unit price'; without AS
            // only a token that isAlias accepts counts, so SELECT a FROM t never reads FROM as an
            // alias.
            if (t.kind == Token.Kind.STRING) {
                tokens.advance();
                alias = t.text;
            } else {
                alias = name("alias");
            }
        } else if (isAlias(current())) {
            alias = name("alias");
        }
        if (e instanceof ColumnExpression) {
            ColumnExpression c = (ColumnExpression) e;
            // A column with an alias is rebuilt, keeping its table and name.
            return alias == null ? c : new ColumnExpression(c.getSchema(), c.getName(), alias);
        }
        // Named nodes without an alias are returned as they are; everything else is wrapped, even
        // with no alias, so Qty * 2 becomes an AliasExpression whose alias is null.
        if (e instanceof DatabaseObject && alias == null) {
            return (DatabaseObject) e;
        }
        return new AliasExpression(e, alias);
    }

    private ColumnExpression star(TableSource table) {
        tokens.advance();
        return new ColumnExpression(table, "*", null);
    }

    /**
     * [catalog.][schema.]name with plain, quoted or bracketed parts, as in [book.xlsx].[Sheet1];
     * with an alias when allowed.
     */
    private TableSource tableName(boolean withAlias) throws Exception {
        List<String> parts = new ArrayList<String>();
        do {
            // Each part may be plain, quoted or bracketed; dots join parts, so a.b.c gives three.
            parts.add(name("table name"));
        } while (accept("."));
        // More than three parts is rejected before any alias is read.
        if (parts.size() > 3) {
            throw new ExcelException("Table name has too many parts: " + String.join(".", parts) + ".");
        }
        String alias = null;
        // The alias is looked for only after all dotted parts, so the last part is always the
        // table name.
        if (withAlias && (accept("AS") || isAlias(current()))) {
            alias = name("alias");
        }
        return table(parts, parts.size(), alias);
    }

    /**
     * The table of the first count parts: the last is the name, the one before the schema, the one
     * before that the catalog.
     */
    private static TableSource table(List<String> parts, int count, String alias) {
        // Parts are counted from the end: [book.xlsx, Sheet1] with count 2 gives catalog null,
        // schema book.xlsx, name Sheet1; a.b.c with count 3 gives catalog a, schema b, name c.
        // nameExpression passes a count below the list size to leave out the trailing column.
        return new TableSource(count > 2 ? parts.get(count - 3) : null, count > 1 ? parts.get(count - 2) : null,
                parts.get(count - 1), alias);
    }

    private ColumnDefinition columnDefinition() throws Exception {
        return typeDefinition(name("column name"));
    }

    /**
     * A type name with its optional size and scale: TYPE[(n[,m])].
     */
    private ColumnDefinition typeDefinition(String column) throws Exception {
        // Upper-casing with Locale.ROOT makes varchar and VARCHAR the same type whatever the
        // default locale.
        String type = name("data type").toUpperCase(Locale.ROOT);
        // -1 marks an absent size or scale: DECIMAL(10,2) gives 10 and 2, VARCHAR(20) gives 20 and
        // -1, INT gives -1 and -1.
        int size = -1;
        int scale = -1;
        if (accept("(")) {
            // integer() has already limited the text to nine digits, so parseInt cannot overflow.
            size = Integer.parseInt(integer().getValue().getText());
            if (accept(",")) {
                scale = Integer.parseInt(integer().getValue().getText());
            }
            expect(")");
        }
        return new ColumnDefinition(column, type, size, scale);
    }

    private InsertStatement insert(TableSource table) throws Exception {
        List<String> columns = new ArrayList<String>();
        // The column list is optional; without it no row length is checked, so rows of different
        // lengths are accepted here.
        if (accept("(")) {
            do {
                columns.add(name("column name"));
            } while (accept(","));
            expect(")");
        }
        expect("VALUES");
        List<ColumnList<Expression>> rows = new ArrayList<ColumnList<Expression>>();
        do {
            expect("(");
            ColumnList<Expression> row = new ColumnList<Expression>();
            do {
                row.add(expression());
            } while (accept(","));
            expect(")");
            // With a column list each row must match its length: INSERT INTO t (a, b) VALUES (1)
            // fails, reporting the position of the token after that row.
            if (!columns.isEmpty() && row.size() != columns.size()) {
                throw new ExcelException("INSERT has " + columns.size() + " columns but " + row.size()
                        + " values at position " + current().position + ".");
            }
            rows.add(row);
        } while (accept(","));
        return new InsertStatement(table, columns, rows);
    }

    private ExecuteStatement execute() throws Exception {
        String procedure = name("procedure name");
        Map<String, Expression> inputs = new LinkedHashMap<String, Expression>();
        // A procedure with no inputs is allowed when the text ends or a semicolon follows the
        // name.
        if (!current().isEnd() && !current().matches(";")) {
            do {
                Token t = current();
                String input;
                // @name = value drops the @, so @rate and rate name the same input; @@ names are
                // not stripped and fall to name(), which rejects a parameter token.
                if (t.kind == Token.Kind.PARAMETER && t.text.startsWith("@") && !t.text.startsWith("@@")) {
                    tokens.advance();
                    input = t.text.substring(1);
                } else {
                    input = name("input name");
                }
                expect("=");
                // unary() reads one operand without binary operators: -5 becomes a negative
                // literal and passes, while -x becomes a NEGATE call and is rejected below, as is
                // an @@ system variable.
                Expression value = unary();
                if (!(value instanceof ValueExpression) && !(value instanceof ParameterExpression)) {
                    throw new ExcelException("EXEC input " + input + " takes a literal or a parameter.");
                }
                // LinkedHashMap keeps inputs in written order; a repeated name replaces its
                // earlier value but keeps its first position.
                inputs.put(input, value);
            } while (accept(","));
        }
        return new ExecuteStatement(procedure, inputs);
    }

    /**
     * GRANT privileges ON [TABLE|FUNCTION|PROCEDURE] object TO user, ... and REVOKE ... FROM user, ...;
     * the object is a name or *.* (every object), a user a name or a string.
     */
    private GrantStatement grant(boolean revoke) throws Exception {
        List<String> privileges = new ArrayList<String>();
        // PrivilegeParser starts from GRANT/REVOKE and stops on the last privilege
        new PrivilegeParser(tokens, privileges).parsePrivileges();
        // Moves past that last privilege so that ON is the current token.
        tokens.advance();
        expect("ON");
        // The type parser advances the shared cursor itself; its result is read with getType()
        // only when the statement is built.
        ObjectTypeParser type = new ObjectTypeParser(tokens);
        type.parse();
        TableSource object = null;
        // * alone or *.* leaves object null; any other target goes through tableName without an
        // alias.
        if (accept("*")) {
            if (accept(".")) {
                expect("*");
            }
        } else {
            object = tableName(false);
        }
        // REVOKE lists users after FROM and GRANT after TO; the other word is a syntax error.
        expect(revoke ? "FROM" : "TO");
        List<String> users = new ArrayList<String>();
        do {
            Token t = current();
            // A user may be written as a string literal or as a name.
            if (t.kind == Token.Kind.STRING) {
                tokens.advance();
                users.add(t.text);
            } else {
                users.add(name("user name"));
            }
        } while (accept(","));
        return new GrantStatement(revoke, privileges, type.getType(), object, users);
    }

    private Clause condition() throws Exception {
        // The start token is kept so the error points where the condition began, not where parsing
        // stopped.
        Token start = current();
        Expression e = expression();
        // A bare value such as WHERE Qty is rejected; only expressions whose node is a Clause
        // pass.
        if (!(e instanceof Clause)) {
            throw new ExcelException("Condition expected at position " + start.position + ".");
        }
        return (Clause) e;
    }

    private Expression expression() throws Exception {
        Expression left = and();
        // Left-associative: a OR b OR c builds Or(Or(a, b), c); and() parses the operands, so a OR
        // b AND c is a OR (b AND c).
        while (accept("OR")) {
            left = new RangeExpression(left, RangeOperator.Or, and());
        }
        return left;
    }

    private Expression and() throws Exception {
        Expression left = not();
        while (accept("AND")) {
            left = new RangeExpression(left, RangeOperator.And, not());
        }
        return left;
    }

    private Expression not() throws Exception {
        // NOT recurses into itself, so NOT NOT a gives two nested UnaryExpressions, and it covers
        // a whole predicate: NOT a = 1 negates a = 1.
        if (accept("NOT")) {
            return new UnaryExpression(not());
        }
        return predicate();
    }

    private Expression predicate() throws Exception {
        Expression left = additive();
        // A non-null symbol is followed by advance() here and then by the right operand.
        String op = new CompareOpParser().parseCompareOp(tokens);
        if (op != null) {
            tokens.advance();
            // Both sides are additive, so a + 1 = b * 2 compares the two results; a = b = c stops
            // after a = b and fails at the leftover =.
            return new ComparisonExpression(left, ComparisonOperator.fromSymbol(op), additive());
        }
        if (accept("IS")) {
            // a IS NULL and a IS NOT NULL become null checks; a IS NOT DISTINCT FROM b becomes a
            // DistinctExpression with negated true.
            boolean negated = accept("NOT");
            if (accept("NULL")) {
                return new ComparisonExpression(left, negated ? ComparisonOperator.IS_NOT_NULL : ComparisonOperator.IS_NULL, null);
            }
            expect("DISTINCT");
            expect("FROM");
            return new DistinctExpression(left, additive(), negated);
        }
        // This NOT is the infix form, as in a NOT IN (...), a NOT BETWEEN ... or a NOT LIKE ...; a
        // leading NOT was already taken by not().
        boolean negated = accept("NOT");
        if (accept("IN")) {
            expect("(");
            Expression list;
            // IN (SELECT ...) makes a subquery; otherwise the list stays an ExpressionList even
            // with one item, unlike a parenthesized expression in primary.
            if (current().matches("SELECT")) {
                list = new SubQuery(select());
            } else {
                list = new ExpressionList(expressionList());
            }
            expect(")");
            return new ComparisonExpression(left, negated ? ComparisonOperator.NOT_IN : ComparisonOperator.IN, list);
        }
        Clause result;
        if (accept("BETWEEN")) {
            // low and high are additive, so the AND between them is taken here and not by and(): x
            // BETWEEN 1 AND 5 AND y = 2 gives (x >= 1 AND x <= 5) AND y = 2.
            Expression low = additive();
            expect("AND");
            Expression high = additive();
            // The left expression is the same node in both comparisons; it is not parsed twice.
            result = new RangeExpression(new ComparisonExpression(left, ComparisonOperator.GE, low), RangeOperator.And,
                    new ComparisonExpression(left, ComparisonOperator.LE, high));
        } else if (accept("LIKE")) {
            result = new ComparisonExpression(left, ComparisonOperator.LIKE, additive());
        } else if (negated) {
            // A NOT followed by none of IN, BETWEEN or LIKE is an error.
            throw error("IN, BETWEEN or LIKE");
        } else {
            // Operators the resolver knows are tried last; with none, the additive expression is
            // returned unchanged and may still be rejected by condition().
            String custom = new CustomCompareOpResolver().parseCompareOp(tokens);
            if (custom == null) {
                return left;
            }
            tokens.advance();
            return new ComparisonExpression(left, custom, additive());
        }
        // Only BETWEEN and LIKE reach here; an infix NOT wraps their clause, so a NOT LIKE 'x%'
        // becomes NOT (a LIKE 'x%').
        return negated ? new UnaryExpression(result) : result;
    }

    private Expression[] expressionList() throws Exception {
        List<Expression> items = new ArrayList<Expression>();
        do {
            items.add(expression());
        } while (accept(","));
        return items.toArray(new Expression[0]);
    }

    private Expression additive() throws Exception {
        Expression left = multiplicative();
        // Left-associative: 10 - 4 - 3 is (10 - 4) - 3 = 3, and 2 + 3 * 4 multiplies first because
        // multiplicative builds each operand.
        while (current().matches("+") || current().matches("-")) {
            ArithmeticOperator op = ArithmeticOperator.fromSymbol(current().text);
            tokens.advance();
            left = new BinaryOperation(left, op, multiplicative());
        }
        return left;
    }

    private Expression multiplicative() throws Exception {
        Expression left = unary();
        // % binds like * and /: 8 / 4 % 3 is (8 / 4) % 3.
        while (current().matches("*") || current().matches("/") || current().matches("%")) {
            ArithmeticOperator op = ArithmeticOperator.fromSymbol(current().text);
            tokens.advance();
            left = new BinaryOperation(left, op, unary());
        }
        return left;
    }

    /**
     * Unary minus on a number gives a negative literal; on anything else, the function NEGATE.
     */
    private Expression unary() throws Exception {
        boolean minus = unaryMinus();
        // -3 stays the literal -3, while -(3), -x and -f(x) become NEGATE calls because the token
        // after the sign is not a number.
        if (minus && current().kind != Token.Kind.NUMBER) {
            return new FunctionExpression("NEGATE", null, arguments(unary()));
        }
        return primary(minus);
    }

    /**
     * Reads any leading signs; true when they make a minus.
     */
    private boolean unaryMinus() {
        boolean minus = false;
        while (current().matches("-") || current().matches("+")) {
            // Each minus flips the sign and a plus leaves it: - - 5 gives false, so plain 5; - + -
            // 5 is also false; - 5 gives true.
            minus ^= current().matches("-");
            tokens.advance();
        }
        return minus;
    }

    private Expression primary(boolean minus) throws Exception {
        Token t = current();
        switch (t.kind) {
        case NUMBER:
            tokens.advance();
            // A dot or an exponent marks a decimal: 2.5 and 1e3 are DECIMAL, 42 is INTEGER; a
            // pending minus is put in front of the text, so -42 becomes the literal -42.
            boolean decimal = t.text.indexOf('.') >= 0 || t.text.indexOf('e') >= 0 || t.text.indexOf('E') >= 0;
            return literal(decimal ? DataType.DECIMAL : DataType.INTEGER, minus ? "-" + t.text : t.text);
        case STRING:
            tokens.advance();
            return literal(DataType.STRING, t.text);
        case PARAMETER:
            tokens.advance();
            // @@ names become a SYSTEM_VARIABLE call with the full text, @@ included, as a string
            // argument, and are not added to the parameter list.
            if (t.text.startsWith("@@")) {
                return new FunctionExpression("SYSTEM_VARIABLE", null, arguments(literal(DataType.STRING, t.text)));
            }
            // Each ? gets the next number: WHERE a = ? AND b = ? gives ?1 and ?2. Named parameters
            // keep their own text.
            ParameterExpression p = new ParameterExpression(t.text.equals("?") ? "?" + (++positional) : t.text);
            parameters.add(p);
            return p;
        // The text ended where an operand was needed, as in SELECT a +.
        case END:
            throw error("an expression");
        default:
            break;
        }
        // (SELECT ...) is a scalar subquery; (x) returns x itself, so parentheses only group; (a,
        // b) becomes an ExpressionList.
        if (accept("(")) {
            Expression e;
            if (current().matches("SELECT")) {
                e = new SubQuery(select());
            } else {
                Expression[] items = expressionList();
                e = items.length == 1 ? items[0] : new ExpressionList(items);
            }
            expect(")");
            return e;
        }
        if (t.kind == Token.Kind.IDENTIFIER) {
            if (t.matches("NULL")) {
                tokens.advance();
                return new ValueExpression(TypedValue.nullValue());
            }
            if (t.matches("TRUE") || t.matches("FALSE")) {
                tokens.advance();
                return literal(DataType.BOOLEAN, t.text.toUpperCase());
            }
            // INTERVAL starts an interval only when a number or string follows: INTERVAL 3 DAY
            // gives value 3 and unit DAY; otherwise INTERVAL is read as a column name.
            if (t.matches("INTERVAL") && (tokens.peek().kind == Token.Kind.NUMBER || tokens.peek().kind == Token.Kind.STRING)) {
                tokens.advance();
                Expression value = primary(false);
                return new IntervalExpression(value, name("interval unit").toUpperCase(Locale.ROOT));
            }
            // ROW starts a row value only when ( follows it directly; both tokens are skipped and
            // the list is read up to ).
            if (t.matches("ROW") && tokens.peek().matches("(")) {
                tokens.advance();
                tokens.advance();
                Expression[] values = expressionList();
                expect(")");
                return new RowExpression(values);
            }
            if (t.matches("CASE")) {
                tokens.advance();
                return caseExpression();
            }
            if (t.matches("DATE") && tokens.peek().kind == Token.Kind.STRING) {
                // DATE 'yyyy-mm-dd' is CAST('yyyy-mm-dd' AS DATE)
                tokens.advance();
                ColumnList<Expression> args = arguments(primary(false));
                args.add(literal(DataType.STRING, "DATE"));
                return new FunctionExpression("CAST", null, args);
            }
            // CAST(x AS varchar(10)) keeps only the type name: it becomes CAST(x, 'VARCHAR') with
            // size and scale dropped.
            if (t.matches("CAST") && tokens.peek().matches("(")) {
                tokens.advance();
                tokens.advance();
                Expression value = expression();
                expect("AS");
                ColumnDefinition type = typeDefinition(null);
                expect(")");
                ColumnList<Expression> args = arguments(value);
                args.add(literal(DataType.STRING, type.getTypeName()));
                return new FunctionExpression("CAST", null, args);
            }
        }
        // Any other identifier, or a quoted name, is a column, a qualified name or a function
        // call.
        return nameExpression();
    }

    /**
     * CASE [value] WHEN a THEN b ... [ELSE c] END, as the arguments [value or null, a, b, ..., c].
     */
    private Expression caseExpression() throws Exception {
        ColumnList<Expression> args = new ColumnList<Expression>();
        // The first argument is the CASE operand, or null in the searched form where WHEN follows
        // CASE directly.
        args.add(current().matches("WHEN") ? null : expression());
        // At least one WHEN is required, so CASE x END fails here.
        if (!current().matches("WHEN")) {
            throw error("WHEN");
        }
        while (accept("WHEN")) {
            args.add(expression());
            expect("THEN");
            args.add(expression());
        }
        // The argument count is 1 + 2 per WHEN, plus 1 with ELSE: CASE WHEN a THEN 1 ELSE 0 END
        // gives [null, a, 1, 0], four arguments.
        if (accept("ELSE")) {
            args.add(expression());
        }
        expect("END");
        return new FunctionExpression("CASE", null, args);
    }

    /**
     * A column, t.col, t.*, or a function call f(...) / schema.f(...).
     */
    private Expression nameExpression() throws Exception {
        // A reserved word cannot start an operand: SELECT FROM t fails here instead of reading
        // FROM as a column.
        if (current().kind == Token.Kind.IDENTIFIER && RESERVED.contains(current().text.toUpperCase(Locale.ROOT))) {
            throw error("an expression");
        }
        List<String> parts = new ArrayList<String>();
        parts.add(name("an expression"));
        while (accept(".")) {
            // t.* or s.t.* ends the name at once; the parts read so far become the star's table.
            if (current().matches("*")) {
                return star(table(parts, parts.size(), null));
            }
            parts.add(name("a name"));
        }
        String last = parts.get(parts.size() - 1);
        if (accept("(")) {
            // The qualifier joins every part but the last with dots: a.b.f(x) gives qualifier a.b
            // and name f.
            String qualifier = parts.size() > 1 ? String.join(".", parts.subList(0, parts.size() - 1)) : null;
            boolean distinct = accept("DISTINCT");
            ColumnList<Expression> args = new ColumnList<Expression>();
            // COUNT(*) gets a star argument and f() an empty list; DISTINCT, as in COUNT(DISTINCT
            // x), is taken only right after (.
            if (current().matches("*")) {
                args.add(star(null));
            } else if (!current().matches(")")) {
                args.addAll(Arrays.asList(expressionList()));
            }
            expect(")");
            // Only the function's own name is checked, so a qualified s.SUM(x) also marks the
            // query as aggregating.
            if (AGGREGATES.contains(last.toUpperCase(Locale.ROOT))) {
                aggregateSeen = true;
            }
            return new FunctionExpression(last, qualifier, args, distinct);
        }
        // The parts before the column form its table: t.col has table t, s.t.col schema s and
        // table t, and a single part has no table.
        TableSource table = parts.size() > 1 ? table(parts, parts.size() - 1, null) : null;
        return new ColumnExpression(table, last, null);
    }

    private static ColumnList<Expression> arguments(Expression e) {
        ColumnList<Expression> args = new ColumnList<Expression>();
        args.add(e);
        return args;
    }

    private static ValueExpression literal(DataType type, String text) {
        return new ValueExpression(new TypedValue(type, text));
    }

    private ValueExpression integer() throws ExcelException {
        Token t = current();
        // Only a NUMBER token of at most nine digits passes: 10 and 007 pass, while 1.5, 1e3 and
        // 1234567890 fail. Nine digits stay below Integer.MAX_VALUE, which typeDefinition relies
        // on.
        if (t.kind != Token.Kind.NUMBER || !t.text.chars().allMatch(Character::isDigit) || t.text.length() > 9) {
            throw error("a whole number");
        }
        tokens.advance();
        return literal(DataType.INTEGER, t.text);
    }

    /**
     * A plain, "quoted", `quoted` or [bracketed] name.
     */
    private String name(String what) throws ExcelException {
        Token t = current();
        if (t.kind != Token.Kind.IDENTIFIER && t.kind != Token.Kind.QUOTED_IDENTIFIER) {
            throw error(what);
        }
        tokens.advance();
        return t.text;
    }

    private static boolean isAlias(Token t) {
        // A quoted name is always an alias; a plain one only when it is not reserved, so FROM t x
        // reads x as the alias and FROM t WHERE does not.
        return t.kind == Token.Kind.QUOTED_IDENTIFIER
                || t.kind == Token.Kind.IDENTIFIER && !RESERVED.contains(t.text.toUpperCase(Locale.ROOT));
    }

    private Token current() {
        return tokens.currentToken();
    }

    private boolean accept(String keyword) {
        // The token is consumed only on a match, so callers can test for optional keywords without
        // moving the cursor.
        if (current().matches(keyword)) {
            tokens.advance();
            return true;
        }
        return false;
    }

    private void expect(String keyword) throws ExcelException {
        if (!accept(keyword)) {
            throw error(keyword);
        }
    }

    private ExcelException error(String expected) {
        Token t = current();
        // The message gives the token's position and the token as it prints itself.
        return new ExcelException("Syntax error at position " + t.position + ": expected " + expected + " but found "
                + t + ".");
    }
}
