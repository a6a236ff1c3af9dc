/*
 * Lists Excel files in a remote folder and works on them through temporary local copies. download
 * fetches a file once per ExcelFile and records a SHA-256 digest of it. Catalog and sheet reads
 * both use that copy. release closes the file, uploads the copy only when its digest has changed,
 * and then deletes it. The two maps share ExcelFile keys and are filled and emptied together.
 */
package DranoVio;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Finds workbooks at a remote location through its connector. A workbook is downloaded to a local
 * copy to be read or written; when it is released and the copy was changed, the copy is uploaded
 * over it with the content type AccessAndMimeHelper gives for its name (and ContentTypeMap).
 */
public class RemoteFileFinder implements FileFinder {
  private final FinderConfig settings;
  private final HashMap<ExcelFile, File> copies = new HashMap<ExcelFile, File>();
  private final HashMap<ExcelFile, byte[]> digests = new HashMap<ExcelFile, byte[]>();

  public RemoteFileFinder(FinderConfig settings) {
    this.settings = settings;
  }

  @Override
  public ArrayList<ExcelFile> findFiles(String folder, SearchOptions options, boolean recursive, int maxDepth,
      String separator, boolean absolute) throws ExcelException {
    ArrayList<ExcelFile> files = new ArrayList<ExcelFile>();
    // A path that already names an Excel file is returned as a one-entry list without contacting
    // the remote side.
    if (ExcelFileManager.isExcelFile(folder)) {
      files.add(new ExcelFile(StringUtil.getFileName(folder), folder, folder, options));
      return files;
    }
    FileSystem fileSystem = settings.createFileSystem();
    try {
      for (FileEntry entry : fileSystem.listEntries(new FileEntry(options, folder, folder, false, 0))) {
        // Only file entries whose names pass isExcelFile are kept.
        if (entry.isFile() && ExcelFileManager.isExcelFile(entry.getName())) {
          files.add(new ExcelFile(entry.getName(), entry.getPath(), entry.getPath(), options));
        }
      }
    } finally {
      // The file system is closed even when listing fails.
      fileSystem.close();
    }
    return files;
  }

  @Override
  public void loadCatalog(ExcelFile file) throws ExcelException {
    file.setCatalog(new ExcelTable(download(file).getPath()));
  }

  @Override
  public void openSheets(ExcelFile file, ExcelOptions option) throws ExcelException {
    option.filePath = download(file).getPath();
    file.setSheetAccessor(new SheetAccessor(option, false));
  }

  @Override
  public void release(ExcelFile file) throws Exception {
    file.close();
    File copy = copies.remove(file);
    byte[] digest = digests.remove(file);
    if (copy != null) {
      // A copy that no longer exists as a file is not uploaded but is still deleted, and an
      // unchanged copy is only deleted.
      if (copy.isFile() && !Arrays.equals(digest, digest(copy))) {
        Connector connector = (Connector) settings.createFileSystem();
        try {
          ExcelConnection connection = (ExcelConnection) settings.getContext().getObject("connection");
          connector.upload(file.getPath(), copy,
              AccessAndMimeHelper.contentTypeFor(file.getName(), connection.getProperty("ContentTypeMap")));
        } finally {
          connector.close();
        }
      }
      copy.delete();
    }
  }

  /** The local copy of the workbook, downloaded when it has none. */
  private File download(ExcelFile file) throws ExcelException {
    // The map is keyed by the ExcelFile object, so later calls for the same file reuse its copy
    // without downloading again.
    File copy = copies.get(file);
    if (copy == null) {
      Connector connector = (Connector) settings.createFileSystem();
      try {
        copy = File.createTempFile("remote", StringUtil.getExtension(file.getName()));
        // deleteOnExit removes a copy that release never reached.
        copy.deleteOnExit();
        connector.download(file.getPath(), copy);
        // The copy is added to the maps only after the download succeeds.
        copies.put(file, copy);
        // The digest is taken right after download, so release compares against the file as it
        // came from the remote side.
        digests.put(file, digest(copy));
      } catch (java.io.IOException e) {
        throw ExceptionFactory.wrap(e);
      } finally {
        connector.close();
      }
    }
    return copy;
  }

  private static byte[] digest(File file) throws ExcelException {
    try {
      return MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file.toPath()));
    } catch (Exception e) {
      throw ExceptionFactory.wrap(e);
    }
  }
}
