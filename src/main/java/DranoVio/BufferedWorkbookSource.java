package DranoVio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * A workbook held whole in memory (POI XSSF). It is saved to a temporary file that then replaces
 * the original.
 */
public class BufferedWorkbookSource implements WorkbookSource {
  protected final XmlDocument document;
  protected final ExcelOptions options;
  protected XSSFWorkbook workbook;

  public BufferedWorkbookSource(XmlDocument document, ExcelOptions options) {
    this.document = document;
    this.options = options;
  }

  @Override
  public void open() throws ExcelException {
    synchronized (document.lock) {
      File file = new File(options.filePath);
      try (InputStream in = document.source instanceof InputStream ? (InputStream) document.source
          : file.exists() ? new FileInputStream(file) : null) {
        workbook = in == null ? new XSSFWorkbook() : new XSSFWorkbook(in);
      } catch (Exception e) {
        throw ExceptionFactory.wrap(e);
      }
    }
  }

  @Override
  public void close() throws ExcelException {
    try {
      if (workbook != null) {
        workbook.close();
      }
      workbook = null;
    } catch (Exception e) {
      throw ExceptionFactory.wrap(e);
    }
  }

  @Override
  public void flush(boolean commit) throws ExcelException {
    if (commit) {
      save();
    }
  }

  @Override
  public void save() throws ExcelException {
    if (workbook == null || !options.writable) {
      return;
    }
    synchronized (document.lock) {
      File file = new File(options.filePath).getAbsoluteFile();
      try {
        File temp = File.createTempFile("book", ".tmp", file.getParentFile());
        try (OutputStream out = new FileOutputStream(temp)) {
          write(out);
        }
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
      } catch (Exception e) {
        throw ExceptionFactory.wrap(e);
      }
    }
  }

  protected void write(OutputStream out) throws Exception {
    workbook.write(out);
  }

  @Override
  public void createSheet(String name) throws ExcelException {
    try {
      workbook.createSheet(name);
    } catch (IllegalArgumentException e) {
      throw ExceptionFactory.wrap(e);
    }
  }

  @Override
  public void deleteSheet(String name) throws ExcelException {
    int index = workbook.getSheetIndex(resolveSheetName(name));
    if (index < 0) {
      throw ExcelMessages.error("Sheet is invalid: {0}", name);
    }
    workbook.removeSheetAt(index);
  }

  @Override
  public String resolveSheetName(String name) {
    for (int i = 0; workbook != null && i < workbook.getNumberOfSheets(); i++) {
      if (workbook.getSheetName(i).equalsIgnoreCase(name)) {
        return workbook.getSheetName(i);
      }
    }
    return null;
  }

  @Override
  public SheetInfo[] getSheetInfos() {
    if (workbook == null) {
      return null;
    }
    ArrayList<SheetInfo> infos = new ArrayList<SheetInfo>();
    for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
      SheetInfo info = new SheetInfo();
      info.name = workbook.getSheetName(i);
      info.id = String.valueOf(i + 1);
      infos.add(info);
    }
    return infos.toArray(new SheetInfo[0]);
  }
}
