/*
 * Procedure that writes values into cells of a sheet in a workbook whose ExcelFileManager and
 * ExcelFile the context already holds, under the keys ExcelCreateCommand stores them with. It
 * resolves the cell list once, writes one set of values per row attribute, then recalculates and
 * flushes or defers the flush, and reports file, sheet and range as properties.
 */
package DranoVio;

/**
 * Implements the SetExcelCellValue Procedure
 */
public class SetCellValueCommand extends BaseProcedure implements Procedure {
    /**
     * Returns the command name
     */
    @Override
    public String getName() {
        return "";
    }

    @Override
    public void execute(RequestContext context) throws ExcelException {
        ExcelFileManager manager = (ExcelFileManager) context.getObject("ExcelFileManager");
        ExcelFile file = (ExcelFile) context.getObject("ExcelFile");

        if (manager == null || file == null)
            throw ExcelMessages.error("The necessary object {0} is missing", new Object[]{"ExcelFileManager or ExcelFile"});

        ParamChecker.requireParameter("sheet", context);
        String sheet = context.getString("sheet");
        // Formulas are allowed unless allowformula says otherwise.
        boolean allowFormulas = StringUtil.toBoolean(context.getString("allowformula"), true);
        SessionSettings options = getSettings(context);

        try {
            SheetAccessor book = manager.getSheetAccessor(file, options);
            book.open();

            SheetHandle range = findRange(book, sheet);
            ExcelSheet s = range.getSheet();
            ParamChecker.requireParameter("cell", context);

            int[] cells = resolveCells(range, getValues(context, "cell"));
            String[] dataTypes = getValues(context, "dataType");
            if (cells.length == 0)
                throw ExcelMessages.error("No cells specified");

            // Process cells for each row attribute (eg: value1, value2, etc.)
            String[] rowAttrs = getValues(context, "RowValueAttr");
            // Without RowValueAttr a single pass reads "value", which then becomes required;
            // RowValueAttr = value1,value2 gives two passes, each with its own value list.
            if (rowAttrs.length == 0) {
                rowAttrs = new String[]{"value"};
                ParamChecker.requireParameter("value", context);
            }

            for (int x = 0; x < rowAttrs.length; x++) {
                String[] values = getValues(context, rowAttrs[x]);
                // Each value list must have exactly one entry per resolved cell.
                if (cells.length != values.length)
                    throw ExcelMessages.error("The cells and values must match.");

                // The rowid for pass x is read by index and falls back to -1.
                int rowId = StringUtil.toInt(context.getIndexedParameter("rowid", x), -1);
                setCells(s, toRowIndex(rowId), cells, values, dataTypes, allowFormulas);

                context.setProperty("RowId#", rowId + "");
            }

            // Recalculate the workbook
            if (StringUtil.toBoolean(context.getString("recalculate"), true))
                book.commit();

            // CloseFile flushes now, otherwise the flush waits for close; recalculation above
            // defaults on, this flag off.
            if (StringUtil.toBoolean(context.getString("CloseFile"), false))
                book.flush(true);
            else
                book.setFlushOnClose(true);

            context.setProperty("file", file.getName());
            context.setProperty("sheet", range.getSheetName());
            context.setProperty("range", range.getRange());
            context.addMessage("Updated workbook: " + file.getName(),
                    "Cell updated in " + range.getSheetName());
        } catch (Exception e) {
            // Every failure inside the block leaves as a wrapped exception.
            throw ExceptionFactory.wrap(e);
        }
    }
}
