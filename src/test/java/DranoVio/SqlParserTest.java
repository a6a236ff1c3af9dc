package DranoVio;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SqlParserTest {

    @Test
    void selectFromBracketedWorkbookSheet() throws Exception {
        SelectStatement s = SelectQuery.parse(
                "SELECT * FROM [book.xlsx].[Sheet 1] WHERE Name = 'O''Brien' LIMIT 10 OFFSET 5").getStatement();
        assertEquals("book.xlsx", s.getMainTable().getSchema());
        assertEquals("Sheet 1", s.getMainTable().getName());
        assertTrue(s.isSelectAll());
        assertEquals("O'Brien", ((ComparisonExpression) s.getWhere()).getRight().getValue().getText());
        assertEquals(10, s.getLimit());
        assertEquals(5, s.getOffset());
    }

    @Test
    void precedenceOfNotAndOrAndArithmetic() throws Exception {
        // NOT a = 1 AND b = 2 OR c = 1 + 2 * 3  ->  ((NOT (a = 1)) AND (b = 2)) OR (c = (1 + (2 * 3)))
        Clause w = SelectQuery.parse("SELECT a FROM t WHERE NOT a = 1 AND b = 2 OR c = 1 + 2 * 3").getStatement().getWhere();
        RangeExpression or = (RangeExpression) w;
        assertEquals(RangeOperator.Or, or.getOperator());
        RangeExpression and = (RangeExpression) or.getLeft();
        assertEquals(RangeOperator.And, and.getOperator());
        assertInstanceOf(ComparisonExpression.class, ((UnaryExpression) and.getLeft()).getOperand());
        BinaryOperation sum = (BinaryOperation) ((ComparisonExpression) or.getRight()).getRight();
        assertEquals(ArithmeticOperator.ADD, sum.getOperator());
        assertEquals(ArithmeticOperator.MULTIPLY, ((BinaryOperation) sum.getRight()).getOperator());
    }

    @Test
    void customCompareOperatorFromSetting() throws Exception {
        // Settings.current is shared, so the operator is reset in finally; once reset, =~ is a
        // syntax error.
        Settings.current.set(ConfigKey.SQLDialectCustomCompareOp, "=~");
        try {
            ComparisonExpression c = (ComparisonExpression) SelectQuery.parse("SELECT a FROM t WHERE a =~ 'x.*'")
                    .getStatement().getWhere();
            assertEquals(ComparisonOperator.CUSTOM, c.getOperator());
            assertEquals("=~", c.getOperatorText());
        } finally {
            Settings.current.set(ConfigKey.SQLDialectCustomCompareOp, null);
        }
        assertThrows(ExcelException.class, () -> SelectQuery.parse("SELECT a FROM t WHERE a =~ 'x'"));
    }

    @Test
    void createTableAndInsertRows() throws Exception {
        CreateTableStatement c = SelectQuery.parse(
                "CREATE TABLE IF NOT EXISTS [b.xlsx].[S] (a VARCHAR(20), b decimal(10,2))").getCreateTable();
        assertTrue(c.isIfNotExists());
        assertEquals("b.xlsx", c.getTable().getFileName());
        ColumnDefinition b = c.getColumns().get(1);
        // The type name reads back upper case, and the scale comes from (10,2).
        assertEquals("DECIMAL", b.dataType);
        assertEquals(2, b.scale);
        InsertStatement i = (InsertStatement) SelectQuery.parse("INSERT INTO S (a, b) VALUES (?, -2), (@x, ?)").getSqlStatement();
        assertEquals(2, i.getRows().size());
        // The minus sign is folded into the literal.
        assertEquals("-2", i.getRows().get(0).get(1).getValue().getText());
        // An unnamed marker is named ? plus its count among ? markers, so this is ?2 even with @x
        // before it.
        assertEquals("?2", ((ParameterExpression) i.getRows().get(1).get(1)).getParameter());
    }

    @Test
    void syntaxErrorsNameProblemAndPosition() {
        ExcelException e = assertThrows(ExcelException.class, () -> SelectQuery.parse("SELECT a, FROM t"));
        // Positions count from 1: FROM starts at index 10, so the position is 11.
        assertEquals("Syntax error at position 11: expected an expression but found 'FROM'.", e.getMessage());
        e = assertThrows(ExcelException.class, () -> SelectQuery.parse("SELECT a FROM t WHERE b = 'x"));
        // The position is that of the opening quote, index 26 plus 1.
        assertEquals("Unterminated string literal at position 27.", e.getMessage());
    }
}
