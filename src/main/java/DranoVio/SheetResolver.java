package DranoVio;

/**
 * Sheet names and per-request settings taken from the connection.
 */
public final class SheetResolver {
  private SheetResolver() {
  }

  /** Seeds the request's settings with the connection's own, keeping those already set. */
  public static void resolve(ConnectionProperties2 properties, ExcelConnection connection) {
    // Only settings the request left null are filled, so request values take priority.
    for (String name : connection.getPropertyNames()) {
      if (properties.get(name) == null) {
        properties.set(name, connection.getProperty(name));
      }
    }
  }

  /** The sheet a table name stands for, without the brackets or quotes around it. */
  public static ConnectionProperties2 getSheetProperties(ExcelConnection connection, String name, boolean strict) {
    ConnectionProperties2 properties = new ConnectionProperties2();
    String sheet = name.trim();
    // After trimming, one pair of brackets or of matching quotes is removed. For example,
    // "[Sheet1]" gives Sheet1. The length check keeps a lone quote as it is, and inner doubled
    // quotes stay as they are.
    if (sheet.length() > 1 && (sheet.startsWith("[") && sheet.endsWith("]")
        || sheet.startsWith("'") && sheet.endsWith("'") || sheet.startsWith("\"") && sheet.endsWith("\""))) {
      sheet = sheet.substring(1, sheet.length() - 1);
    }
    properties.set("sheet", sheet);
    return properties;
  }

  /** The criteria of a read of the sheet in the file; the whole sheet is the range. */
  public static String resolveRange(ExcelConnection connection, String file, String sheet, String criteria) {
    return criteria;
  }
}
