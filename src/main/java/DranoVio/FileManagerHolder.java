package DranoVio;

/**
 * Keeps a connection's file manager in its ObjectStore.
 */
public class FileManagerHolder extends StoredObject {
  private final ExcelFileManager fileManager;

  public FileManagerHolder(ExcelFileManager fileManager) {
    this.fileManager = fileManager;
  }

  public ExcelFileManager getFileManager() {
    return fileManager;
  }

  @Override
  public void close() throws Exception {
    // Closing the holder closes the file manager it holds.
    fileManager.close();
  }
}
