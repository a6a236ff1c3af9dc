package DranoVio;

/**
 * The select item of a query over a parent table that stands for the parent's default cursor
 * columns: all of them.
 */
public class CursorDefault extends ColumnExpression {

  public CursorDefault() {
    // A bare "*" with no table and no alias.
    super("*", null);
  }
}
