/*
 * Writes a header row of column names, each with an optional cell format, into a named sheet of an
 * Excel workbook taken from the request context. It reads the file manager and file from the
 * context and opens a writable sheet accessor. It creates the workbook when the file does not
 * exist yet, adds the sheet and fills row 0. It then closes the book or flushes it, saving either
 * way, and any failure inside that work is rethrown through ExceptionFactory.
 */
package DranoVio;

public class ExcelColumnFormatter extends BaseProcedure implements Procedure {
    @Override
    public String getName() {
        return "";
    }

    @Override
    public void execute(RequestContext context) throws ExcelException {
        ExcelFileManager fileManager = (ExcelFileManager) context.getObject("ExcelFileManager");
        ExcelFile file = (ExcelFile) context.getObject("ExcelFile");
        // Both objects are looked up under fixed context keys, and this check runs before any
        // options are built or any file is opened.
        if (fileManager == null || file == null) {
            throw ExcelMessages.error("The necessary object {0} is missing", new Object[]{"ExcelFileManager or ExcelFile"});
        }
        ExcelOptions options = BaseProcedure.createOptions(context);
        // Writable is forced on whatever createOptions read from the context, since the sheet and
        // header cells are written.
        options.writable = true;
        SheetAccessor book;
        boolean isNew = false;
        try {
            book = fileManager.getSheetAccessor(file, options);
            // Existence is tested after opening the book; a new file is created, then saved or
            // closed with saving; an existing file is closed with saving, so the new sheet stays.
            isNew = !StringUtil.fileExists(file.getPath());
            if (isNew) {
                book.create();
            }
            // The sheet parameter is checked only after a new workbook may already have been
            // created, so a missing name fails after book.create().
            ParamChecker.requireParameter("sheet", context);
            String sheetName = context.getString("sheet");
            ExcelSheet sheet = book.createSheet(sheetName).getSheet();
            String datas = context.getString("columnnames");
            // An empty or absent columnnames value leaves zero names: the sheet is still created
            // and the book saved, but no cell is written.
            String[] values = new String[0];
            if (!StringUtil.isEmpty(datas)) {
                values = StringUtil.split(datas, ",");
            }
            String format = context.getString("columnformats");
            String[] formats = new String[0];
            if (!StringUtil.isEmpty(format)) {
                formats = StringUtil.split(format, ",");
            }
            // column names go into the first row
            for (int i = 0; i < values.length; i++) {
                sheet.setColumn(i);
                sheet.setRow(0);
                sheet.setValue(values[i]);
                // Formats pair with names by position: names a,b,c with formats x,y set formats on
                // columns 0 and 1 only, and formats beyond the last name are never read.
                if (formats.length > i && formats[i] != null) {
                    sheet.setFormat(formats[i]);
                }
            }
            if (isNew) {
                // CloseFile is read only for a new file and defaults to false; it chooses between
                // close(true) and flush(true).
                String sClose = context.getString("CloseFile");
                boolean close = StringUtil.toBoolean(sClose, false);
                if (close) {
                    book.close(true);
                } else {
                    book.flush(true);
                }
            } else {
                book.close(true);
            }
        } catch (Exception e) {
            // Every failure in the block, including a missing sheet parameter, leaves through
            // ExceptionFactory.wrap.
            throw ExceptionFactory.wrap(e);
        }
    }
}
