package DranoVio;

import org.apache.poi.ss.util.CellReference;

/**
 * The ops that change one sheet of a workbook (the Table or sheet input, in the workbook the schema
 * or file input names): exceladoExecuteOperation appends, updates (both through SetCellValueCommand)
 * or deletes a row by its RowId; exceladoDrop deletes the sheet; exceladoFreeze freezes panes at
 * freezeposition (or unfreezes them with 'UnFreeze'); exceladoRenameColumn renames a header cell.
 * The book is written now with CloseFile, else when it is closed, which with AutoReopenFile the
 * statement does once it ends.
 */
public class SheetWriteCommand extends SheetOperation {
  private final String op;

  public SheetWriteCommand(String op) {
    super(false);
    this.op = op;
  }

  @Override
  public String getName() {
    return op;
  }

  @Override
  public void execute(RequestContext context) throws ExcelException {
    initialize(context);
    // This is checked before any workbook is opened.
    if (fileManager.isAggregate()) {
      throw ExcelMessages.error("The operations CREATE, DROP, INSERT, UPDATE, DELETE, Freeze are not permitted when AggregateFiles is set to true.");
    }
    // Table wins over sheet. The file comes from schema, else from file.
    String table = StringUtil.ifEmpty(context.getString("Table"), context.getString("sheet"));
    ParamChecker.requireParameter(StringUtil.isEmpty(context.getString("Table")) ? "sheet" : "Table", context);
    ExcelFile file = findFile(context, StringUtil.ifEmpty(context.getString("schema"), context.getString("file")), table);
    if (file == null) {
      throw ExcelMessages.error("The workbook of the table [{0}] was not found.", table);
    }
    context.setObject("ExcelFileManager", fileManager);
    context.setObject("ExcelFile", file);
    SheetAccessor book;
    try {
      book = fileManager.getSheetAccessor(file, BaseProcedure.createOptions(context));
      book.open();
    } catch (Exception e) {
      throw ExceptionFactory.wrap(e);
    }
    String operation = StringUtil.ifEmpty(context.getString("operation"), op);
    // -1 means no RowId. It is then left out of the result.
    int rowId = StringUtil.toInt(context.getString("RowId"), -1);
    if (operation.equalsIgnoreCase("AppendRow") || operation.equalsIgnoreCase("UpdateRow")) {
      if (operation.equalsIgnoreCase("AppendRow")) {
        // The RowId is two past getLastRow(). For example, a getLastRow() of 9 gives 11.
        rowId = BaseProcedure.findRange(book, table).getSheet().getLastRow() + 2;
      }
      ConnectionProperties2 params = PropertiesFactory.create(properties);
      params.set("sheet", table);
      params.set("rowid", String.valueOf(rowId));
      // The cell command must not flush the book. Whether to flush is decided once at the end.
      params.set("CloseFile", "false");
      context.invoke(new SetCellValueCommand(), params);
    } else {
      // For a drop, the sheet is not looked up, so null sends it to deleteSheet.
      ExcelSheet sheet = operation.equalsIgnoreCase("exceladoDrop") ? null : BaseProcedure.findRange(book, table).getSheet();
      if (sheet == null) {
        book.deleteSheet(table);
      } else if (operation.equalsIgnoreCase("DeleteRow")) {
        // The same index is deleted count times, 1 by default.
        for (int i = StringUtil.toInt(context.getString("count"), 1); i > 0; i--) {
          sheet.deleteRow(BaseProcedure.toRowIndex(rowId));
        }
        // Recalculate defaults to true.
        if (StringUtil.toBoolean(properties.get("Recalculate"), true)) {
          book.commit();
        }
      } else if (operation.equalsIgnoreCase("exceladoFreeze")) {
        String position = context.getString("freezeposition");
        // UnFreeze freezes at A1, that is row 0 and column 0.
        CellReference cell = new CellReference(StringUtil.equalsIgnoreCase(position, "UnFreeze") ? "A1" : position);
        sheet.freezePanes(cell.getRow(), cell.getCol());
      } else if (!sheet.renameHeader(context.getString("column"), context.getString("newname"))) {
        throw ExcelMessages.error("The column [{0}] does not exist in the table.", context.getString("column"));
      }
      book.setFlushOnClose(true);
    }
    if (StringUtil.toBoolean(properties.get("CloseFile"), false)) {
      book.flush(true);
    }
    // Cached column lists are dropped, so the next listing reads the changed book.
    metadata.clear();
    if (rowId >= 0) {
      context.setProperty("RowId", String.valueOf(rowId));
    }
    context.setProperty("result", "Success");
    context.addRow();
  }
}
