package DranoVio;

/**
 * A sheet of a workbook: its name and its relationship id (or position) in the workbook.
 */
public class SheetInfo {
  public String name;
  /**
   * id holds the relationship id or the position as text.
   */
  public String id;
}
