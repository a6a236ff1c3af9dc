package DranoVio;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * The workbook of a book in streaming form: a flush without commit moves the rows written so far
 * out of memory into the stream's temporary files.
 */
class StreamingWorkbookSource extends BufferedWorkbookSource {

  StreamingWorkbookSource(StreamingDocument document, ExcelOptions options) {
    super(document, options);
  }

  @Override
  public void flush(boolean commit) throws ExcelException {
    // Only a flush without commit pushes rows out; a commit goes straight to the base flush.
    if (workbook != null && !commit) {
      try {
        // The cast holds because an SXSSFWorkbook yields only SXSSFSheet sheets.
        for (Sheet sheet : workbook) {
          ((SXSSFSheet) sheet).flushRows();
        }
      } catch (java.io.IOException e) {
        throw ExceptionFactory.wrap(e);
      }
    }
    super.flush(commit);
  }

  /** Also deletes the stream's temporary files. */
  @Override
  public void close() throws ExcelException {
    // dispose runs before the base close, while the workbook is still set.
    if (workbook != null) {
      ((SXSSFWorkbook) workbook).dispose();
    }
    super.close();
  }
}
