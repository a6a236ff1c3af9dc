package DranoVio;

/**
 * The main cursor of a query: the first table it reads.
 */
public class CursorHolder {

  private TableSource main;

  public TableSource getMain() {
    return main;
  }

  void offer(TableSource table) {
    // Later offers are ignored, so the first table stays the main one.
    if (main == null) {
      main = table;
    }
  }
}
