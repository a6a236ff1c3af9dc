/*
 * Builds the column schema of one worksheet. It opens the sheet named by the "sheet" parameter,
 * reads a few leading rows and emits schema rows through the request context. Connection
 * properties and context strings decide header use, type detection and the row range. The header
 * names, detected types and column bounds then drive one loop that writes a RowId key column, one
 * column for each sheet column in range and an optional URI column. When the sheet reports no
 * valid dimension, the bounds are computed from the rows read and written back to the table.
 */
package DranoVio;

import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

public class ExcelDataSource extends BaseProcedure implements Procedure {
  @Override
  public String getName() {
    return "";
  }

  @Override
  public void execute(RequestContext context) throws ExcelException {
    ExcelConnection cp = (ExcelConnection) context.getObject("connection");
    ExcelFileManager manager = (ExcelFileManager) context.getObject("ExcelFileManager");
    ExcelFile file = (ExcelFile) context.getObject("ExcelFile");
    // The manager and the file must both be present; otherwise an error naming them is thrown
    // before any sheet is opened.
    if (manager == null || file == null) {
      throw ExcelMessages.error("The necessary object {0} is missing", new Object[] { "ExcelFileManager or ExcelFile" });
    }

    Object reader = null;
    ExcelTable doc;
    try {
      doc = manager.getTable(file);
    }
    catch (Exception e) {
      throw ExceptionFactory.wrap(e);
    }

    // Header defaults to true, so the first row is taken as column names unless the connection
    // turns it off; includecustomnames also defaults to true, and the other flags default to
    // false.
    boolean useFirstRow = StringUtil.toBoolean(cp.getProperty("Header"), true);
    boolean ignoreCalcError = StringUtil.toBoolean(cp.getProperty("ignorecalcerror"), false);
    boolean useSimpleNames = StringUtil.toBoolean(context.getString("UseSimpleNames"), false);
    boolean includeCustomNames = StringUtil.toBoolean(context.getString("includecustomnames"), true);
    String dimension = cp.getProperty("Dimension");
    boolean ignoreDimension = StringUtil.toBoolean(cp.getProperty("IgnoreDimension"), false);
    boolean stringDecode = StringUtil.toBoolean(cp.getProperty("StringDecode"), false);
    boolean oleDbCompatible = StringUtil.toBoolean(cp.getProperty("EnableOleDbCompatibility"), false);

    int rowScanDepth = 1;
    boolean rowScan = false;
    boolean noScheme = false;
    boolean columnStyle = false;

    // The scheme decides how column types are found: rowscan and columnstyle infer them from
    // scanned rows (columnstyle also sets the read option), none forces VARCHAR for reader columns
    // past the first, and any other value keeps the reader's column types as they are.
    String scheme = getParameter(context, "typedetectionscheme", "NONE");
    int skipTop = StringUtil.toInt(cp.getProperty("skipTop"), 0);
    if (StringUtil.equalsIgnoreCase(scheme, "rowscan")) {
      rowScan = true;
      // rowScanDepth counts accepted rows to read; with a header row one more is read so the scan
      // still sees the requested number of data rows, e.g. depth 3 plus a header reads 4 rows.
      rowScanDepth = StringUtil.toInt(context.getString("rowScandepth"), 1);
      if (useFirstRow) {
        rowScanDepth++;
      }
    }
    else if (StringUtil.equalsIgnoreCase(scheme, "none")) {
      noScheme = true;
    }
    else if (StringUtil.equalsIgnoreCase(scheme, "columnstyle")) {
      rowScan = true;
      columnStyle = true;
      rowScanDepth = StringUtil.toInt(context.getString("rowScandepth"), 1);
      if (useFirstRow) {
        rowScanDepth++;
      }
    }

    ParamChecker.requireParameter("sheet", context);
    String sheet = context.getString("sheet");
    int startColumn = -1;
    int endColumn = -1;
    int startRow = -1;
    int minRows = 0;
    int needsScan = 0;
    SheetNameInfo info;
    SheetCursor reader2;
    try {
      ReadOptions opts = new ReadOptions();
      opts.skipTop = skipTop;
      opts.ignoreCalcError = ignoreCalcError;
      opts.columnStyle = columnStyle;
      opts.dimension = dimension;
      opts.ignoreDimension = ignoreDimension;
      opts.decodeStrings = stringDecode;
      opts.oleDbCompatible = oleDbCompatible;

      // A custom name that resolves replaces the sheet string; a null result leaves it unchanged.
      if (includeCustomNames) {
        String resolved = doc.resolveSheetName(sheet, opts);
        if (resolved != null) {
          sheet = resolved;
        }
      }

      // When parse yields info, its range fixes the columns and first row and takes priority over
      // the dimension below; otherwise the -1 values mean no limit.
      info = SheetNameInfo.parse(sheet);
      if (info != null) {
        startColumn = info.range.startColumn;
        endColumn = info.range.endColumn;
        startRow = info.range.startRow;
      }

      reader2 = doc.openSheet(sheet, opts);
      reader2.open();
      SheetDimension dims = reader2.getDimension();
      // The reported dimension fills the bounds only when no range was given; its start row
      // becomes minRows, the lowest row index accepted below.
      if (startColumn == -1 && endColumn == -1 && dims != null) {
        startColumn = dims.startColumn;
        endColumn = dims.endColumn;
        minRows = dims.startRow;
      }

      // Without a valid dimension the bounds are computed later from the scanned rows, and the
      // depth is re-read from the connection's rowScandepth, replacing any depth set by the scheme
      // above.
      if (!ColumnUtil.hasValidDimension(dims)) {
        needsScan = 1;
        rowScanDepth = StringUtil.toInt(cp.getProperty("rowScandepth"), 1);
        if (useFirstRow) {
          rowScanDepth++;
        }
      }
    }
    catch (Exception e) {
      throw ExceptionFactory.wrap(e);
    }

    try {
      int count = 0;
      int r = 0;
      Vector vector = new Vector();
      boolean empty = true;
      // empty stays true only when the reader yields no row at all.
      while (reader2.hasNext()) {
        empty = false;
        Object[] row = reader2.next();
        // Element 0 of each row holds its row index as an Integer; a null row gets index -1 and so
        // is skipped whenever minRows is zero or more.
        int index = row == null ? -1 : ((Integer) row[r]).intValue();
        // Rows before the accepted start are skipped without counting toward rowScanDepth, so the
        // depth counts accepted rows only.
        if (minRows > index || (startRow != -1 && startRow > index)) {
          continue;
        }
        if (row != null) {
          vector.add(row);
        }

        count++;
        // With the none scheme the depth stays 1, so only the first accepted row is read, which is
        // enough for the header names.
        if (count >= rowScanDepth) {
          break;
        }
      }

      if (needsScan != 0) {
        // computeBounds ignores column 0 and reports the columns that hold any cell, plus the
        // 1-based first row that holds one.
        SheetDimension calculated = computeBounds(vector);
        // leading rows that hold no cell are neither the header nor data
        for (int i = 1; i < calculated.startRow && vector.size() > 1; i++) {
          vector.remove(0);
        }
        // The computed bounds are stored on the table as a dimension string.
        doc.updateDimension(sheet, ColumnUtil.formatDimension(calculated));
        // A range given in the sheet name keeps its own columns; only without one do the computed
        // columns apply.
        if (info == null) {
          startColumn = calculated.startColumn;
          endColumn = calculated.endColumn;
        }
      }

      // An empty sheet with known columns still gets one all-null row of endColumn - startColumn +
      // 2 slots, so headers have room for RowId and each column: columns 1 to 3 give 4 slots.
      if (empty && endColumn != -1) {
        vector.add(new Object[endColumn - startColumn + 2]);
      }

      // The count passed here is a minimum; the first row's length wins when it is longer.
      String[] headers = extractHeaders(vector, useFirstRow, endColumn - startColumn + 2, useSimpleNames);
      int[] types = detectColumnTypes(vector, reader2.getColumnTypes(), useFirstRow, rowScan, noScheme);
      String[] names = new String[0];
      // headernames is a comma-separated list; entry k names sheet column k+1, since index 0 is
      // RowId, and columns past the list fall back to the headers.
      String customNames = context.getString("headernames");
      if (!StringUtil.isEmpty(customNames)) {
        names = StringUtil.split(customNames, ",");
      }

      // With a valid dimension, an endColumn that has no header slot is rejected before any schema
      // row is written.
      if (needsScan == 0 && endColumn != -1 && endColumn >= headers.length) {
        throw ExcelMessages.error("The selected range is out of the index.");
      }

      // tracker maps each normalized name to the next suffix to use, so repeated names become
      // unique: three headers Amount give Amount, Amount1 and Amount2.
      Hashtable tracker = new Hashtable();
      for (int i = 0; i < headers.length; i++) {
        // A column without a detected type, or with type 0, is described as VARCHAR.
        int typeCode = Types.VARCHAR;
        if (types != null && i < types.length) {
          typeCode = types[i] == 0 ? Types.VARCHAR : types[i];
        }

        // Index 0 is the row-index slot and becomes the read-only RowId key column.
        if (i == 0) {
          context.setProperty("IsKey", "true");
          context.setProperty("IsReadOnly", "true");
          context.setProperty("Description", "The auto generated primary key of the table");
          context.setProperty("DataTypeName", ListUtil.typeName(typeCode));
          context.setProperty("InternalColumnName", "RowId");
          context.setProperty("ColumnName", "RowId");
          // Seeding RowId means a sheet header with the same name is renamed RowId1.
          tracker.put(StringUtil.normalizeKey("RowId"), Integer.valueOf(1));
        }
        else {
          // Columns outside startColumn..endColumn get no schema row; a -1 bound sets no limit.
          if ((startColumn != -1 && startColumn > i) || (endColumn != -1 && endColumn < i)) {
            continue;
          }

          String letter = ColumnUtil.columnName(i);
          context.setProperty("InternalColumnName", letter);
          context.setProperty("IsKey", "false");
          context.setProperty("IsReadOnly", "false");
          context.setProperty("Description", "The column is auto generated and mapped to a column in the worksheet");
          context.setProperty("DataTypeName", ListUtil.typeName(typeCode));

          String name;
          if (i - 1 < names.length) {
            name = names[i - 1];
          }
          else {
            // An empty or missing header falls back to the letter name of column i.
            name = StringUtil.isEmpty(headers[i]) ? letter : headers[i];
          }

          String key = StringUtil.normalizeKey(name);
          if (tracker.containsKey(key)) {
            int nextCount = ((Integer) tracker.get(key)).intValue();
            name = name + nextCount;
            nextCount++;
            tracker.put(key, Integer.valueOf(nextCount));
          }
          else {
            tracker.put(key, Integer.valueOf(1));
          }

          context.setProperty("ColumnName", name);
        }

        // Each pass that gets here has set all six properties, so addRow records one complete
        // column description.
        context.addRow();
      }

      // The URI column, when enabled, comes after all sheet columns.
      if (StringUtil.toBoolean(cp.getProperty("IncludeResourceColumns"), false)) {
        context.setProperty("IsKey", "false");
        context.setProperty("IsReadOnly", "true");
        context.setProperty("Description", "The URI that the row of data pertains to");
        context.setProperty("DataTypeName", "string");
        context.setProperty("InternalColumnName", "URI");
        context.setProperty("ColumnName", "URI");
        context.addRow();
      }
    }
    catch (Exception e) {
      throw ExceptionFactory.wrap(e);
    }
    finally {
      // Close failures are ignored so they do not replace the result or the wrapped exception from
      // above.
      if (reader2 != null) {
        try {
          reader2.close();
        }
        catch (Exception ignored) {}
      }
    }
  }

  /**
   * 0 means no value and is skipped by type detection; any class not listed, such as a String,
   * maps to VARCHAR.
   */
  private int getCellType(Object cellValue) {
    if (cellValue == null) {
      return 0;
    }

    if (cellValue instanceof Double) {
      return Types.DOUBLE;
    }

    if (cellValue instanceof Integer) {
      return Types.INTEGER;
    }

    if (cellValue instanceof DateValue) {
      return Types.DATE;
    }

    if (cellValue instanceof TimeValue) {
      return Types.TIME;
    }

    if (cellValue instanceof TimestampValue) {
      return Types.TIMESTAMP;
    }

    return cellValue instanceof Boolean ? Types.BOOLEAN : Types.VARCHAR;
  }

  /**
   * Only the first cached row is used. Without useFirstRow the names stay null, so every column
   * later takes its letter name; with useSimpleNames a null cell becomes an empty trimmed string.
   * An empty cache gives two null slots, for RowId and one column.
   */
  private String[] extractHeaders(Vector<Object[]> cache, boolean useFirstRow, int columnCount, boolean useSimpleNames) {
    String[] headers;

    if (cache.size() > 0) {
      Object[] row = cache.get(0);
      headers = new String[columnCount > row.length ? columnCount : row.length];

      if (useFirstRow) {
        for (int i = 0; i < headers.length && i < row.length; i++) {
          if (useSimpleNames) {
            String text = ParamChecker.asString(row[i]);
            headers[i] = StringUtil.trimValue(text == null ? "" : text);
          }
          else {
            headers[i] = ParamChecker.asString(row[i]);
          }
        }
      }

    }
    else {
      headers = new String[2];
    }

    return headers;
  }

  /**
   * Types come from one of three sources, in order: the scanned rows when rowScan is set; else the
   * reader's columns, forced to VARCHAR past index 0 under the none scheme; else a single INTEGER
   * for the RowId slot, which leaves later columns to the VARCHAR default in execute.
   */
  private int[] detectColumnTypes(Vector<Object[]> cache, ColumnDescriptor[] providerColumns, boolean useFirstRow,
      boolean rowScan, boolean noScheme) {
    int[] types = null;

    if (rowScan) {
      types = detectTypesFromRows(cache, useFirstRow);
    }
    else if (providerColumns != null) {
      types = new int[providerColumns.length];

      for (int i = 0; i < providerColumns.length; i++) {
        if (noScheme && i != 0) {
          types[i] = Types.VARCHAR;
        }
        else {
          types[i] = providerColumns[i].getTypeCode();
        }
      }
    }
    else {
      types = new int[] { Types.INTEGER };
    }

    return types;
  }

  /**
   * The header row, when used, does not vote. Nulls are ignored, the first non-null cell sets a
   * column's type and any later different type turns it to VARCHAR: Double, null, Double gives
   * DOUBLE, while Double then String gives VARCHAR. With no data rows the result is null, which
   * execute treats as all VARCHAR.
   */
  private int[] detectTypesFromRows(Vector<Object[]> cache, boolean useFirstRow) {
    int[] types = null;
    int startIndex = 0;
    int rowCount = cache.size();

    for (int row = useFirstRow ? 1 : 0; row < rowCount; row++) {
      Object[] values = cache.get(row);

      // rows without a dimension are as long as their last cell: the types grow to the longest
      if (types == null || types.length < values.length) {
        types = java.util.Arrays.copyOf(types == null ? new int[0] : types, values.length);
      }

      for (int col = 0; col < values.length; col++) {
        if (col >= types.length) {
          continue;
        }

        int currentType = getCellType(values[col]);
        if (currentType == 0) {
          continue;
        }

        if (types[col] == 0) {
          types[col] = currentType;
        }
        else if (types[col] != currentType) {
          types[col] = Types.VARCHAR;
        }
      }
    }

    return types;
  }

  private SheetDimension computeBounds(Vector<Object[]> rows) {
    // window holds the min column, the max column, the 1-based first row with a cell and a fixed
    // 0; the MAX_VALUE and MIN_VALUE starts show whether any cell was seen.
    int[] window = { Integer.MAX_VALUE, Integer.MIN_VALUE, 1, 0 };
    boolean empty = true;

    for (int row = 0; row < rows.size(); row++) {
      Object[] values = rows.get(row);

      // Column 0 holds the row index, not a cell, so it is skipped.
      for (int col = 1; col < values.length; col++) {
        if (values[col] == null) {
          continue;
        }

        empty = false;
        window[0] = Math.min(window[0], col);
        window[1] = Math.max(window[1], col);
      }

      // empty turns false at the first cell and never back, so the start row counts only leading
      // rows with no cell: one such row before the data gives start row 2.
      if (empty) {
        window[2]++;
      }
    }

    // With no cell anywhere the columns collapse to 1..1.
    if (window[0] == Integer.MAX_VALUE && window[1] == Integer.MIN_VALUE) {
      window[1] = 1;
      window[0] = 1;
    }

    return new SheetDimension(window[0], window[1], window[2], window[3]);
  }
}
