package DranoVio;

/**
 * Lists the entries of a folder at one kind of location.
 */
public interface FileSystem {
  FileList listEntries(FileEntry folder) throws ExcelException;

  /**
   * Declares no checked exception.
   */
  void close();
}
