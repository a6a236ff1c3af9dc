/*
 * Holds one listing entry whose values are fixed when it is built. The one-path constructor reads
 * the name, the kind and the time from the local disk itself.
 */
package DranoVio;

import java.io.File;

/**
 * An entry of a folder listing: a file or a folder, with its path, name and modification time.
 */
public class FileEntry {
  public enum EntryType { FILE, DIRECTORY, UNKNOWN }

  private final SearchOptions type;
  private final String path;
  private final String name;
  private final boolean file;
  private final long modified;

  public FileEntry(SearchOptions type, String path) {
    // This asks the disk three times. A path that does not exist gives isFile false and a modified
    // time of 0.
    this(type, path, new File(path).getName(), new File(path).isFile(), new File(path).lastModified());
  }

  public FileEntry(SearchOptions type, String path, String name, boolean isFile, long modified) {
    this.type = type;
    this.path = path;
    this.name = name;
    this.file = isFile;
    this.modified = modified;
  }

  public SearchOptions getType() {
    return type;
  }

  public String getPath() {
    return path;
  }

  public String getName() {
    return name;
  }

  public boolean isFile() {
    return file;
  }

  /**
   * Any entry that is not a file counts as a directory, including one whose path does not exist.
   */
  public boolean isDirectory() {
    return !file;
  }

  public long getModified() {
    return modified;
  }
}
