package DranoVio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * A workbook file held whole in memory (POI's XSSFWorkbook). It is read from its path (or from the
 * path it was given) and saved to a temporary file beside it, which is then moved over the
 * original.
 */
class XmlDocument {
  private final Object source;

  private final Object lock;

  XmlDocument(Object source, Object lock) {
    this.source = source;
    this.lock = lock;
  }

  Workbook load(String path) throws ExcelException {
    synchronized (lock) {
      // A given source is read instead of path; path still names the workbook in the error
      // message.
      try (InputStream in = Files.newInputStream(Paths.get(source != null ? source.toString() : path))) {
        return wrap(new XSSFWorkbook(in));
      } catch (IOException | RuntimeException e) {
        // Unchecked errors are reported like I/O errors, as an ExcelException naming the path.
        throw ExcelMessages.error("The workbook {0} cannot be read: {1}", path, e.toString());
      }
    }
  }

  Workbook create() {
    return wrap(new XSSFWorkbook());
  }

  /** The form the workbook is worked on in; here the XSSFWorkbook itself. */
  Workbook wrap(XSSFWorkbook workbook) {
    return workbook;
  }

  void save(Workbook workbook, String path) throws ExcelException {
    // Load and save take the same lock object, so a save never overlaps a load guarded by it.
    synchronized (lock) {
      Path target = Paths.get(path).toAbsolutePath();
      try {
        // The workbook is first written to a temporary file beside the target; the original is
        // replaced only after the whole write has succeeded.
        Path temp = File.createTempFile("~$book", ".tmp", target.getParent().toFile()).toPath();
        try (OutputStream out = Files.newOutputStream(temp)) {
          workbook.write(out);
        } catch (IOException | RuntimeException e) {
          // A failed write deletes the partial file and rethrows, leaving the original untouched.
          Files.delete(temp);
          throw e;
        }
        Files.move(temp, target, StandardCopyOption.REPLACE_EXISTING);
      } catch (IOException | RuntimeException e) {
        throw ExcelMessages.error("The workbook {0} cannot be saved: {1}", path, e.toString());
      }
    }
  }
}
