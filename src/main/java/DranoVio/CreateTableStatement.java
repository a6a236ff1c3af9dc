/*
 * Holds a parsed CREATE TABLE statement: the target table, whether IF NOT EXISTS was given, and
 * the column definitions in their written order.
 */
package DranoVio;

import java.util.List;

/**
 * CREATE TABLE [IF NOT EXISTS] table (column type, ...).
 */
public class CreateTableStatement extends SqlStatement {
    private final TableSource table;
    private final boolean ifNotExists;
    private final List<ColumnDefinition> columns;

    public CreateTableStatement(TableSource table, boolean ifNotExists, List<ColumnDefinition> columns) {
        this.table = table;
        this.ifNotExists = ifNotExists;
        // The list is kept as passed, so later changes by the caller show through getColumns.
        this.columns = columns;
    }

    public TableSource getTable() {
        return table;
    }

    public String getTableName() {
        return table.getName();
    }

    public boolean isIfNotExists() {
        return ifNotExists;
    }

    public List<ColumnDefinition> getColumns() {
        return columns;
    }
}
