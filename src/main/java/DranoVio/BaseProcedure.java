package DranoVio;

import org.apache.poi.ss.util.CellReference;

/**
 * Helpers shared by the procedures.
 */
public abstract class BaseProcedure {

  /** The parameter's value, or the default when it is unset or empty. */
  protected static String getParameter(RequestContext context, String name, String dflt) {
    return StringUtil.ifEmpty(context.getString(name), dflt);
  }

  /** Options for a book the procedure writes: the path is set when the book is opened. */
  protected static ExcelOptions createOptions(RequestContext context) {
    ExcelOptions options = new ExcelOptions();
    // The path is left unset here.
    options.writable = true;
    return options;
  }

  /** The session settings of a book the procedure writes; read-only when the connection is. */
  protected static SessionSettings getSettings(RequestContext context) {
    SessionSettings settings = new SessionSettings();
    Object connection = context.getObject("connection");
    // ReadOnly defaults to false. With no ExcelConnection object, the book stays writable.
    settings.readOnly = connection instanceof ExcelConnection
        && ((ExcelConnection) connection).getBoolean("ReadOnly", false);
    settings.writable = !settings.readOnly;
    return settings;
  }

  protected static SheetHandle findRange(SheetAccessor book, String sheet) throws ExcelException {
    return book.getSheet(sheet);
  }

  /**
   * The values of a parameter given as name#1, name#2 ... (or as the plain name); an input set to
   * null (an SQL NULL, which empties its cell) counts.
   */
  protected static String[] getValues(RequestContext context, String name) {
    java.util.ArrayList<String> values = new java.util.ArrayList<String>();
    // Goes on while a value comes back or an input named name#n exists, with n the next 1-based
    // number. A null input therefore still takes its slot.
    for (String value; (value = context.getIndexedParameter(name, values.size())) != null
        || java.util.Arrays.asList(context.getInput().getNames()).contains(name + "#" + (values.size() + 1)); ) {
      values.add(value);
    }
    return values.toArray(new String[0]);
  }

  /**
   * The 0-based columns of the cells: a name in the header row (row 1) or a column letter such as
   * C.
   */
  protected static int[] resolveCells(SheetHandle range, String[] cells) throws ExcelException {
    ExcelSheet sheet = range.getSheet();
    int[] columns = new int[cells.length];
    for (int i = 0; i < cells.length; i++) {
      // The header name is tried first. So a header named AB wins over column AB.
      columns[i] = sheet.findColumn(cells[i]);
      // Only 1 to 3 letters are read as a column letter, 0-based: C gives 2.
      if (columns[i] < 0 && cells[i].matches("[A-Za-z]{1,3}")) {
        columns[i] = CellReference.convertColStringToIndex(cells[i]);
      }
      if (columns[i] < 0) {
        throw ExcelMessages.error("The column [{0}] does not exist in the sheet.", cells[i]);
      }
    }
    return columns;
  }

  /** The 0-based sheet row of a RowId, which is the 1-based row number. */
  protected static int toRowIndex(int rowId) {
    // RowId 1 is sheet row 0.
    return rowId - 1;
  }

  /**
   * Writes the values into the cells of a row, each by its data type; a value starting with = is a
   * formula when formulas are allowed.
   */
  protected static void setCells(ExcelSheet sheet, int row, int[] cols, String[] vals, String[] types,
      boolean allowFormula) throws ExcelException {
    // A negative row means the RowId was 0 or less, or missing.
    if (row < 0) {
      throw ExcelMessages.error("The RowId must be given.");
    }
    sheet.setRow(row);
    for (int i = 0; i < cols.length; i++) {
      sheet.setColumn(cols[i]);
      // Only the leading = is dropped before the formula is set.
      if (allowFormula && vals[i] != null && vals[i].startsWith("=")) {
        sheet.setFormula(vals[i].substring(1));
      } else {
        // types may be shorter than the cells. A cell beyond its end gets a null type.
        sheet.setValue(vals[i], i < types.length ? types[i] : null);
      }
    }
  }
}
