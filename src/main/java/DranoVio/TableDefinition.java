package DranoVio;

/**
 * One DefineTables entry: a table name mapped to a range (sheet, sheet#range or defined name),
 * optionally in a named file.
 */
public class TableDefinition {
  public String tableName;
  public String fileName;
  /**
   * Kept as written, in any of the three forms; nothing here parses it.
   */
  public String range;
}
