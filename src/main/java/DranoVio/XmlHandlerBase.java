package DranoVio;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Base of the handlers that collect the XML output of a script element: its name and attributes
 * (XmlAttribute), its items (the pending ones join them at finish) and its nesting depth.
 */
public abstract class XmlHandlerBase {
  protected List<Object> items = new ArrayList<Object>();
  protected List<Object> pendingItems = new ArrayList<Object>();
  protected String name;
  protected Vector attributes = new Vector();
  protected int depth;

  public XmlHandlerBase() {
  }

  public XmlHandlerBase(RequestContext context) throws ExcelException {
    // This constructor runs the subclass's init at once; with the no-argument constructor, calling
    // init is left to the caller.
    init(context);
  }

  /** Starts a new output: no items and no depth yet. */
  protected void prepare(RequestContext context) {
    // name and attributes are kept; only the items, the pending items and the depth are reset.
    items.clear();
    pendingItems.clear();
    depth = 0;
  }

  public abstract void appendText(String text);

  public abstract void init(RequestContext context) throws ExcelException;

  public abstract void handleObject(Object node);

  public abstract void finish() throws ExcelException;

  public abstract void characters(char[] chars, int pos, int count) throws Exception;

  public abstract void close() throws ExcelException;

  public abstract void enterElement(RequestContext context) throws ExcelException;
}
