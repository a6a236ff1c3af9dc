/*
 * Recomputes the formula cells of an Apache POI workbook in place. recalculate walks every cell,
 * and valueOf evaluates each formula cell at most once per calculator, keeping results in computed
 * under a sheet!cell key. The inner Parser asks valueOf for every cell it references, so
 * dependencies are computed on demand whatever the walk order. Anything the parser rejects raises
 * IllegalArgumentException, which valueOf catches.
 */
package DranoVio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellReference;

/**
 * The project's own formula evaluator. It computes each formula cell of a workbook from numbers,
 * strings, TRUE/FALSE, array constants, cell references and ranges, + - * / and calls to the
 * project's formula functions by name, and stores the result as the cell's value (the formula
 * stays). A formula it cannot read, or one naming a function the project does not have, keeps the
 * value it had.
 */
class FormulaCalculator {
  /**
   * call upper-cases the formula's name before the lookup, so a function is found only if its
   * getName is upper case.
   */
  private static final HashMap<String, ExcelFunction> FUNCTIONS =
      new HashMap<String, ExcelFunction>();

  static {
    for (ExcelFunction function : new ExcelFunction[] { new LogFunction(), new YearFunction(),
        new SumX2MinusY2Function() }) {
      FUNCTIONS.put(function.getName(), function);
    }
  }

  private final Workbook workbook;

  /** Values of the formula cells computed so far, by sheet!cell. */
  private final HashMap<String, Object> computed = new HashMap<String, Object>();

  FormulaCalculator(Workbook workbook) {
    this.workbook = workbook;
  }

  /**
   * The memo outlives the walk, so a second recalculate on the same instance recomputes nothing.
   */
  void recalculate() {
    for (Sheet sheet : workbook) {
      for (Row row : sheet) {
        for (Cell cell : row) {
          valueOf(cell);
        }
      }
    }
  }

  /**
   * Non-formula cells are read straight from their stored value and are not memoised.
   */
  private Object valueOf(Cell cell) {
    if (cell.getCellType() != CellType.FORMULA) {
      return storedValue(cell, cell.getCellType());
    }
    // For example "Sheet1!B2": the sheet name keeps equal addresses on different sheets apart.
    String key = cell.getSheet().getSheetName() + "!" + cell.getAddress();
    // For A1 =A1+1 with cached 5, the inner lookup of A1 finds the key and gets 5, so the cycle
    // ends and A1 stores 6.
    if (!computed.containsKey(key)) {
      // A formula that refers back to itself sees the value it had.
      computed.put(key, storedValue(cell, cell.getCachedFormulaResultType()));
      try {
        Object value = new Parser(cell.getCellFormula(), cell.getSheet()).formula();
        // Reached only when the whole formula parsed; after a failure the memo keeps the cached
        // value, and later references read that.
        computed.put(key, value);
        store(cell, value);
      } catch (IllegalArgumentException e) {
        // beyond this evaluator: the cell keeps its value
      }
    }
    return computed.get(key);
  }

  /**
   * For a formula cell the caller passes the cached result type, so this reads its last stored
   * result; blank and other types give null.
   */
  private static Object storedValue(Cell cell, CellType type) {
    switch (type) {
      case NUMERIC:
        return cell.getNumericCellValue();
      case STRING:
        return cell.getStringCellValue();
      case BOOLEAN:
        return cell.getBooleanCellValue();
      case ERROR:
        // POI's error code becomes its text, such as #DIV/0!, which is wrapped as an ErrorValue.
        return ErrorValue.of(FormulaError.forInt(cell.getErrorCellValue()).getString());
      default:
        return null;
    }
  }

  /**
   * An array result is cut to the first element getValues returns, or null when empty; null is
   * written as 0, so =B9 over an empty B9 stores 0.
   */
  private static void store(Cell cell, Object value) {
    if (value instanceof ArrayValue) {
      Object[] values = ((ArrayValue) value).getValues(false);
      value = values.length == 0 ? null : values[0];
    }
    if (value == null) {
      cell.setCellValue(0);
    } else if (value instanceof Number) {
      cell.setCellValue(((Number) value).doubleValue());
    } else if (value instanceof Boolean) {
      cell.setCellValue((Boolean) value);
    } else if (value instanceof ErrorValue) {
      cell.setCellErrorValue(FormulaError.forString(value.toString()).getCode());
    } else {
      cell.setCellValue(value.toString());
    }
  }

  /**
   * Errors pass through, the left one first; operands that NumberUtil cannot turn into numbers
   * give INVALID_VALUE.
   */
  private static Object arithmetic(char op, Object left, Object right) {
    if (left instanceof ErrorValue) {
      return left;
    }
    if (right instanceof ErrorValue) {
      return right;
    }
    // One-element arrays act as out parameters for tryGetNumber.
    double[] a = { 0 };
    double[] b = { 0 };
    if (!NumberUtil.tryGetNumber(left, a, false) || !NumberUtil.tryGetNumber(right, b, false)) {
      return ErrorValue.INVALID_VALUE;
    }
    switch (op) {
      case '+':
        return NumberUtil.valueOf(a[0] + b[0]);
      case '-':
        return NumberUtil.valueOf(a[0] - b[0]);
      case '*':
        return NumberUtil.valueOf(a[0] * b[0]);
      // Callers pass only + - * /, so the default is division; 1/0 gives DIVIDE_BY_ZERO.
      default:
        return b[0] == 0 ? ErrorValue.DIVIDE_BY_ZERO : NumberUtil.valueOf(a[0] / b[0]);
    }
  }

  /** Reads one formula by recursive descent; throws IllegalArgumentException where it cannot. */
  private class Parser {
    private final String text;

    private final Sheet sheet;

    /**
     * Index of the next unread character; each reader advances it past what it consumed.
     */
    private int pos;

    Parser(String text, Sheet sheet) {
      this.text = text;
      this.sheet = sheet;
    }

    /**
     * Leftover text, as in "1 2", leaves a non-zero peek and is rejected.
     */
    Object formula() {
      Object value = expression();
      if (peek() != 0) {
        throw new IllegalArgumentException(text);
      }
      return value;
    }

    /**
     * Skips whitespace for good and returns 0 at the end of the text.
     */
    private char peek() {
      while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
        pos++;
      }
      return pos < text.length() ? text.charAt(pos) : 0;
    }

    private void expect(char c) {
      if (peek() != c) {
        throw new IllegalArgumentException(text);
      }
      pos++;
    }

    /**
     * Lowest precedence, left-associative: 8-3-2 is (8-3)-2, which is 3.
     */
    private Object expression() {
      Object value = term();
      for (char c = peek(); c == '+' || c == '-'; c = peek()) {
        pos++;
        value = arithmetic(c, value, term());
      }
      return value;
    }

    private Object term() {
      Object value = unary();
      for (char c = peek(); c == '*' || c == '/'; c = peek()) {
        pos++;
        value = arithmetic(c, value, unary());
      }
      return value;
    }

    /**
     * A sign becomes 0 + x or 0 - x and binds tighter than * and /: --3 gives 0-(0-3), which is 3.
     */
    private Object unary() {
      char c = peek();
      if (c == '-' || c == '+') {
        pos++;
        return arithmetic(c, 0.0, unary());
      }
      return primary();
    }

    /**
     * The first character picks the case; anything else is read as a name, which then decides
     * between call, boolean, range and single reference.
     */
    private Object primary() {
      char c = peek();
      if (c == '(') {
        pos++;
        Object value = expression();
        expect(')');
        return value;
      }
      if (c == '"') {
        return string();
      }
      if (c == '{') {
        return array();
      }
      if (Character.isDigit(c) || c == '.') {
        return number();
      }
      String name = name();
      if (peek() == '(') {
        return call(name.toUpperCase(Locale.ROOT));
      }
      if (name.equalsIgnoreCase("TRUE") || name.equalsIgnoreCase("FALSE")) {
        // Boolean.valueOf ignores case, so "true" and "TRUE" give the same value.
        return Boolean.valueOf(name);
      }
      if (peek() == ':') {
        pos++;
        // Both corners are read on the first reference's sheet, because range passes first to
        // cellAt for every cell.
        return range(new CellReference(name), new CellReference(name()));
      }
      CellReference ref = new CellReference(name);
      // A reference to an absent row or cell gives null.
      Cell cell = cellAt(ref, ref.getRow(), ref.getCol());
      return cell == null ? null : valueOf(cell);
    }

    /**
     * Letters, digits and $ _ . ! are taken together, so Sheet1!$B$2 is one name for CellReference
     * to parse.
     */
    private String name() {
      int start = pos;
      if (pos < text.length() && text.charAt(pos) == '\'') {
        // a quoted sheet name, as in 'My Data'!B2
        pos = Math.max(text.indexOf("'!", pos + 1) + 1, pos);
      }
      while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos))
          || "$_.!".indexOf(text.charAt(pos)) >= 0)) {
        pos++;
      }
      if (pos == start) {
        throw new IllegalArgumentException(text);
      }
      return text.substring(start, pos);
    }

    /**
     * Also takes E and a sign right after it, as in 1.5E-3; bad text such as 1.2.3 makes
     * parseDouble throw NumberFormatException, an IllegalArgumentException.
     */
    private Object number() {
      int start = pos;
      while (pos < text.length() && (Character.isDigit(text.charAt(pos))
          || text.charAt(pos) == '.' || text.charAt(pos) == 'E' || text.charAt(pos) == 'e'
          || (pos > start && "eE".indexOf(text.charAt(pos - 1)) >= 0
              && "+-".indexOf(text.charAt(pos)) >= 0))) {
        pos++;
      }
      return NumberUtil.valueOf(Double.parseDouble(text.substring(start, pos)));
    }

    /**
     * A doubled quote stands for one: "say ""hi""" reads as say "hi"; a missing closing quote is
     * rejected.
     */
    private String string() {
      StringBuilder value = new StringBuilder();
      pos++;
      while (true) {
        int end = text.indexOf('"', pos);
        if (end < 0) {
          throw new IllegalArgumentException(text);
        }
        value.append(text, pos, end);
        pos = end + 1;
        if (pos >= text.length() || text.charAt(pos) != '"') {
          return value.toString();
        }
        value.append('"');
        pos++;
      }
    }

    /** An array constant: columns parted by commas, rows by semicolons, as {3,4;5,6}. */
    private ArrayValue array() {
      // {3,4;5,6} gives the rows [3,4] and [5,6].
      List<Object[]> rows = new ArrayList<Object[]>();
      List<Object> row = new ArrayList<Object>();
      pos++;
      while (true) {
        // Elements go through unary, so signs, references and calls are accepted too; an empty
        // element fails in primary.
        row.add(unary());
        char c = peek();
        // The separator is consumed before it is checked; at the end of the text c is 0 and the
        // array is rejected.
        pos++;
        if (c != ',') {
          rows.add(row.toArray());
          row = new ArrayList<Object>();
          if (c == '}') {
            return new ArrayValue(rows.toArray(new Object[0][]));
          }
          if (c != ';') {
            throw new IllegalArgumentException(text);
          }
        }
      }
    }

    private Object call(String name) {
      // An unknown name throws before any argument is read, so the cell keeps its value.
      ExcelFunction function = FUNCTIONS.get(name);
      if (function == null) {
        throw new IllegalArgumentException(name);
      }
      List<Object> args = new ArrayList<Object>();
      boolean omitted = false;
      pos++;
      if (peek() == ')') {
        pos++;
      } else {
        // The check below ensures the next character is a comma or ')', and charAt(pos++) consumes
        // it; ')' ends the loop.
        for (char c = ','; c == ','; c = text.charAt(pos++)) {
          // An argument left out (as in LOG(100,)) is passed as a blank where the function
          // accepts that.
          if (peek() == ',' || peek() == ')') {
            // For LOG(100,) args become [100, null]; a blank the function refuses at that position
            // only marks the call, and parsing goes on so pos stays right.
            omitted |= !function.acceptsArgument(args.size());
            args.add(null);
          } else {
            args.add(expression());
          }
          if (peek() != ',' && peek() != ')') {
            throw new IllegalArgumentException(text);
          }
        }
      }
      // A refused blank or a wrong argument count stores INVALID_VALUE in the cell, unlike an
      // unknown name, which keeps the old value.
      if (omitted || args.size() < function.getMinArgs() || args.size() > function.getMaxArgs()) {
        return ErrorValue.INVALID_VALUE;
      }
      return function.evaluate(args.toArray(), false);
    }

    /**
     * Corners may come in any order: B3:A1 spans rows 0 to 2 and columns 0 to 1, a 3 by 2 array.
     */
    private ArrayValue range(CellReference first, CellReference last) {
      Object[][] rows = new Object[Math.abs(last.getRow() - first.getRow()) + 1]
          [Math.abs(last.getCol() - first.getCol()) + 1];
      int top = Math.min(first.getRow(), last.getRow());
      int left = Math.min(first.getCol(), last.getCol());
      for (int r = 0; r < rows.length; r++) {
        for (int c = 0; c < rows[r].length; c++) {
          Cell cell = cellAt(first, top + r, left + c);
          // Cells in the range go through valueOf, so formulas among them are computed first;
          // absent cells give null.
          rows[r][c] = cell == null ? null : valueOf(cell);
        }
      }
      return new ArrayValue(rows);
    }

    /** The cell at row, column on the reference's sheet (the formula's own when it names none). */
    private Cell cellAt(CellReference ref, int row, int column) {
      // A sheet the workbook lacks, or a negative row or column, is rejected.
      Sheet target = ref.getSheetName() == null ? sheet : workbook.getSheet(ref.getSheetName());
      if (target == null || row < 0 || column < 0) {
        throw new IllegalArgumentException(ref.formatAsString());
      }
      Row r = target.getRow(row);
      return r == null ? null : r.getCell(column);
    }
  }
}
