package DranoVio;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * A workbook file written as a stream (POI's SXSSFWorkbook): new rows beyond a window are flushed
 * to a temporary file rather than held in memory; the rows the file already has stay as read.
 */
class StreamingDocument extends XmlDocument {

  StreamingDocument(Object source, Object lock) {
    super(source, lock);
  }

  @Override
  Workbook wrap(XSSFWorkbook workbook) {
    // The XSSFWorkbook passed in keeps the existing sheets; the streaming workbook writes on top
    // of it.
    return new SXSSFWorkbook(workbook);
  }
}
