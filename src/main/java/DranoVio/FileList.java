package DranoVio;

import java.util.ArrayList;

/**
 * The entries a folder listing found.
 */
public class FileList extends ArrayList<FileEntry> {
  public void addEntry(FileEntry entry) {
    // The same as add, with its boolean result dropped.
    add(entry);
  }
}
