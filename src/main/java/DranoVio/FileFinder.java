package DranoVio;

import java.util.ArrayList;

/**
 * Finds the workbooks of a location and attaches their read catalog and writable book.
 */
public interface FileFinder {
  ArrayList<ExcelFile> findFiles(String folder, SearchOptions options, boolean recursive, int maxDepth,
      String separator, boolean absolute) throws ExcelException;

  void loadCatalog(ExcelFile file) throws ExcelException;

  void openSheets(ExcelFile file, ExcelOptions option) throws ExcelException;

  /**
   * Unlike the other methods, declared to throw any exception.
   */
  void release(ExcelFile file) throws Exception;
}
