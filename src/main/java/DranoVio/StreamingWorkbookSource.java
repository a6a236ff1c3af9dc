package DranoVio;

import java.io.OutputStream;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * A workbook whose new rows are written through POI's streaming SXSSF writer when it is saved.
 */
public class StreamingWorkbookSource extends BufferedWorkbookSource {
  public StreamingWorkbookSource(StreamingDocument document, ExcelOptions options) {
    super(document, options);
  }

  @Override
  protected void write(OutputStream out) throws Exception {
    SXSSFWorkbook streaming = new SXSSFWorkbook(workbook);
    try {
      streaming.write(out);
    } finally {
      streaming.dispose();
    }
  }
}
