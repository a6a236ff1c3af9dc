package DranoVio;

import java.io.File;

/**
 * The requests to a remote workbook location: list a folder, download a file to a local file, and
 * upload a local file over a remote one.
 */
public interface Connector extends FileSystem {
  void download(String path, File target) throws ExcelException;

  /**
   * The remote file's content is replaced by the local file, sent with the given content type.
   */
  void upload(String path, File source, String contentType) throws ExcelException;
}
