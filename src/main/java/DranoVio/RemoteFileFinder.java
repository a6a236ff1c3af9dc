package DranoVio;

import java.util.ArrayList;

/**
 * Finds workbooks at a remote location through its file system; they are read once downloaded,
 * which the remote sources add.
 */
public class RemoteFileFinder implements FileFinder {
  private final FinderConfig settings;

  public RemoteFileFinder(FinderConfig settings) {
    this.settings = settings;
  }

  @Override
  public ArrayList<ExcelFile> findFiles(String folder, SearchOptions options, boolean recursive, int maxDepth,
      String separator, boolean absolute) throws ExcelException {
    FileSystem fileSystem = settings.createFileSystem();
    ArrayList<ExcelFile> files = new ArrayList<ExcelFile>();
    try {
      for (FileEntry entry : fileSystem.listEntries(new FileEntry(options, folder, folder, false, 0))) {
        if (entry.isFile() && ExcelFileManager.isExcelFile(entry.getName())) {
          files.add(new ExcelFile(entry.getName(), entry.getPath(), entry.getPath(), options));
        }
      }
    } finally {
      fileSystem.close();
    }
    return files;
  }

  @Override
  public void loadCatalog(ExcelFile file) throws ExcelException {
    throw ExcelMessages.error("The [{0}] operation is not supported for cloud sources.", "Read");
  }

  @Override
  public void openSheets(ExcelFile file, ExcelOptions option) throws ExcelException {
    throw ExcelMessages.error("The [{0}] operation is not supported for cloud sources.", "Write");
  }

  @Override
  public void release(ExcelFile file) throws Exception {
    file.close();
  }
}
