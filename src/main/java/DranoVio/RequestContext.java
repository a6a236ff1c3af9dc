package DranoVio;

import java.util.ArrayDeque;
import java.util.Hashtable;

/**
 * The context one script run and its procedures share: named objects ("connection",
 * "ExcelFileManager", "ExcelFile", "query", "queryid"), the input parameters, the parameters of the
 * procedure being invoked, the file settings, and the output rows.
 */
public class RequestContext {
  private final Hashtable<String, Object> objects = new Hashtable<String, Object>();
  /**
   * A stack: the request's input at the bottom, with one entry above it for each procedure being
   * invoked.
   */
  private final ArrayDeque<ConnectionProperties2> parameters = new ArrayDeque<ConnectionProperties2>();
  private ConnectionProperties2 properties = new ConnectionProperties2();
  private final ConnectionProperties2 connectionProperties = new ConnectionProperties2();
  private ConnectionProperties2 current = new ConnectionProperties2();
  private int depth;
  private int position;
  private String name;

  public RequestContext() {
    // This bottom entry is the input. It is never popped, and getInput reads it from the tail.
    parameters.push(new ConnectionProperties2());
  }

  /** The input parameters of the request. */
  public ConnectionProperties2 getInput() {
    return parameters.getLast();
  }

  public Object getObject(String name) {
    return objects.get(name);
  }

  public void setObject(String name, Object value) {
    // A null value removes the name, so a stored null is never returned.
    if (value == null) {
      objects.remove(name);
    } else {
      objects.put(name, value);
    }
  }

  /**
   * A parameter: from the procedure being invoked, then the request's input, then a named object.
   */
  public String getString(String name) {
    // ArrayDeque iterates from the top, so the innermost invocation's value wins over outer ones
    // and over the input.
    for (ConnectionProperties2 params : parameters) {
      String value = params.get(name);
      if (value != null) {
        return value;
      }
    }
    Object value = objects.get(name);
    // A named object is given as its toString text.
    return value == null ? null : value.toString();
  }

  /**
   * The index-th (0-based) value of a parameter given as name#1, name#2 ...; for index 0 also the
   * plain name.
   */
  public String getIndexedParameter(String name, int index) {
    // For example, index 0 reads name#1 and then name; index 1 reads only name#2.
    String value = getString(name + "#" + (index + 1));
    return value != null || index > 0 ? value : getString(name);
  }

  /** Logs a message of a procedure through the connection. */
  public void addMessage(String title, String message) {
    // Without an ExcelConnection, the message is dropped.
    if (getObject("connection") instanceof ExcelConnection) {
      ((ExcelConnection) getObject("connection")).logEvent(title, message);
    }
  }

  /** Sets a field of the output row being built. */
  public void setProperty(String name, String value) {
    current.set(name, value);
  }

  /** Ends the output row being built and adds it to the output. */
  public void addRow() {
    // The row is handed over and a new one is started, so later setProperty calls never touch it.
    properties.addRow(current);
    current = new ConnectionProperties2();
  }

  /** Rows stay in the output until the statement reads them; nothing is held back here. */
  public void flush() {
  }

  /** The output: its rows and column map. */
  public ConnectionProperties2 getProperties() {
    return properties;
  }

  public void setProperties(ConnectionProperties2 properties) {
    this.properties = properties;
  }

  /** The settings of the workbook location, filled from the connection. */
  public ConnectionProperties2 getConnectionProperties() {
    return connectionProperties;
  }

  /** Runs a procedure with the given parameters ahead of the request's own. */
  public void invoke(Procedure procedure, ConnectionProperties2 params) throws ExcelException {
    parameters.push(params);
    // name is not restored after the call, so a nested invocation leaves its own name behind.
    name = procedure.getName();
    try {
      procedure.execute(this);
    } finally {
      // Popped even when the procedure fails, so the stack always matches the nesting.
      parameters.pop();
    }
  }

  /** The place in its script of the element being run, named in its error messages. */
  public void setPosition(int position) {
    this.position = position;
  }

  /** Enters a script element; leave ends it. */
  public void enter(Visitable element) {
    // Every enter must be matched by a leave, or the depth shown by onError drifts.
    depth++;
  }

  /** Enters one more level of XML output. */
  public void enter() {
    depth++;
  }

  public void leave(Visitable element) {
    depth--;
  }

  /** Logs the error of a script element with its place and nesting depth in the script. */
  public void onError(Visitable element, ExcelException e) {
    addMessage("Error", element.getClass().getSimpleName() + " at element " + position + ", depth " + depth + ": "
        + e.getMessage());
  }

  /** The name of the procedure last invoked. */
  public String getName() {
    return name;
  }
}
