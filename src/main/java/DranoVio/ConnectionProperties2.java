package DranoVio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A bag of named values; names ignore case and keep the order in which they were first set. A bag
 * also collects the rows a procedure produces: each row is a bag of its own, and a row given as a
 * vector is named through the column map (column name to slot).
 */
public class ConnectionProperties2 {
  /**
   * Maps the lower-cased key to the spelling the name was first set with, so a later set("NAME")
   * keeps "Name".
   */
  private final LinkedHashMap<String, String> names = new LinkedHashMap<String, String>();
  /**
   * Keyed by the lower-cased name, so lookups ignore case.
   */
  private final HashMap<String, Object> values = new HashMap<String, Object>();
  private final ArrayList<ConnectionProperties2> rows = new ArrayList<ConnectionProperties2>();
  private HashMap<String, Integer> columnMap;
  private boolean streaming;

  public String get(String name) {
    Object value = getObject(name);
    return value == null ? null : value.toString();
  }

  public Object getObject(String name) {
    // A null name gives null rather than throwing.
    return name == null ? null : values.get(name.toLowerCase());
  }

  public void set(String name, Object value) {
    // A null name throws NullPointerException here.
    String key = name.toLowerCase();
    // Only the first spelling of a name is kept, while a new value still replaces the old one.
    names.putIfAbsent(key, name);
    values.put(key, value);
  }

  public String[] getNames() {
    return names.values().toArray(new String[0]);
  }

  public void setStreaming(boolean streaming) {
    this.streaming = streaming;
  }

  public boolean isStreaming() {
    return streaming;
  }

  public void setColumnMap(HashMap map) {
    this.columnMap = map;
  }

  /** The column names of the column map in slot order. */
  public String[] getColumns() {
    // Slots must run 0 to size-1 with no gaps or repeats. A slot out of range throws
    // ArrayIndexOutOfBoundsException, and a repeated slot leaves a null name.
    String[] columns = new String[columnMap == null ? 0 : columnMap.size()];
    if (columnMap != null) {
      for (Map.Entry<String, Integer> entry : columnMap.entrySet()) {
        columns[entry.getValue()] = entry.getKey();
      }
    }
    return columns;
  }

  public void addRow(Vector values) {
    ConnectionProperties2 row = new ConnectionProperties2();
    String[] columns = getColumns();
    for (int i = 0; i < columns.length; i++) {
      // A vector shorter than the column map leaves the remaining columns null; extra elements are
      // dropped.
      row.set(columns[i], i < values.size() ? values.get(i) : null);
    }
    rows.add(row);
  }

  public void addRow(ConnectionProperties2 row) {
    rows.add(row);
  }

  public List<ConnectionProperties2> getRows() {
    // This is the live list, not a copy.
    return rows;
  }
}
