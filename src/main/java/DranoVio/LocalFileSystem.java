/*
 * Lists a folder on the local disk as a FileList, with one FileEntry per child that carries the
 * folder's type.
 */
package DranoVio;

import java.io.File;

/**
 * Lists folders on the local disk.
 */
public class LocalFileSystem implements FileSystem {
  @Override
  public FileList listEntries(FileEntry folder) throws ExcelException {
    // An empty path lists the working directory; listFiles returns null when the path is not a
    // directory that can be listed.
    File[] files = new File(StringUtil.ifEmpty(folder.getPath(), ".")).listFiles();
    if (files == null) {
      throw new ListingException(ListingException.NOT_FOUND, "The folder [" + folder.getPath() + "] cannot be listed.");
    }
    FileList list = new FileList();
    for (File f : files) {
      list.addEntry(new FileEntry(folder.getType(), f.getPath(), f.getName(), f.isFile(), f.lastModified()));
    }
    return list;
  }

  @Override
  public void close() {
  }
}
