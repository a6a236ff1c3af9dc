package DranoVio;

/**
 * The kind of change an ALTER TABLE makes.
 */
public enum ActionType {
    /**
     * The only change listed here: renaming a column.
     */
    RENAME_COLUMN
}
