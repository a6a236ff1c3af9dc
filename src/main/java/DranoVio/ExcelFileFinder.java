/*
 * Searches a folder, optionally recursively down to a depth, or a single path for Excel workbooks,
 * and turns each hit into an ExcelFile whose display path is relative to the search root.
 * findFiles resets a shared FileList and fills it through collectFiles and collectDirectoryFiles.
 * It then maps each entry to an ExcelFile using relativePath and the caller's separator. The other
 * methods attach a SheetAccessor or an ExcelTable catalog, or close a file; each does nothing for
 * null, and the first two do nothing when one is already attached.
 */
package DranoVio;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ExcelFileFinder implements FileFinder {
    private final FinderConfig settings;
    /**
     * Created from settings on the first findFiles call and cleared on later ones, so between
     * calls it holds only the latest search's entries.
     */
    private FileList fileList;

    public ExcelFileFinder(FinderConfig settings) {
        this.settings = settings;
    }

    @Override
    public ArrayList<ExcelFile> findFiles(String folder, SearchOptions options, boolean recursive, int maxDepth, String separator, boolean absolute) throws ExcelException {
        try {
            if (this.fileList == null) {
                this.fileList = FileListFactory.create(this.settings);
            } else {
                this.fileList.clear();
            }
            // Depth counting starts at 0 for the given folder.
            collectFiles(folder, recursive, 0, maxDepth);
            ArrayList<ExcelFile> list = new ArrayList<>();
            for (Iterator iterator = this.fileList.iterator(); iterator.hasNext();) {
                FileEntry entry = (FileEntry) iterator.next();
                String filePath = entry.getPath();
                // Example: folder C:\data, file C:\data\sub\a.xlsx and separator "/" give
                // "sub/a.xlsx".
                String dir = StringUtil.replace(relativePath(filePath, folder), File.separator, separator);
                if (absolute) {
                    dir = StringUtil.normalize(dir);
                }
                list.add(new ExcelFile(dir, filePath, filePath, FileType.LOCAL));
            }
            return list;
        } catch (Exception e) {
            throw ExceptionFactory.wrap(e);
        }
    }

    @Override
    public void openSheets(ExcelFile file, ExcelOptions option) throws ExcelException {
        if (file != null && file.getSheetAccessor() == null) {
            // The caller's options object is updated in place with this file's path before the
            // accessor is built from it.
            option.filePath = file.getPath();
            file.setSheetAccessor(new SheetAccessor(option, false));
        }
    }

    @Override
    public void loadCatalog(ExcelFile file) throws ExcelException {
        if (file != null && file.getCatalog() == null) {
            file.setCatalog(new ExcelTable(file.getPath()));
        }
    }

    @Override
    public void release(ExcelFile file) throws Exception {
        if (file != null) {
            file.close();
        }
    }

    // a maxdepth of -1 means no depth limit
    private void collectFiles(String folder, boolean recursive, int nowdepth, int maxdepth) throws Exception {
        // Example: maxDepth 0 reads only the given folder, because its subfolders arrive at depth
        // 1; maxDepth 1 adds one level of subfolders.
        if (nowdepth > maxdepth && maxdepth != -1) {
            return;
        }
        if (StringUtil.isDirectory(folder)) {
            collectDirectoryFiles(folder);
            if (recursive) {
                // Subfolders are visited with recursive forced to true, each one level deeper than
                // its parent.
                String[] dirs = StringUtil.listDirectories(folder, "*");
                for (int i = 0; i < dirs.length; i++) {
                    collectFiles(dirs[i], true, nowdepth + 1, maxdepth);
                }
            }
        } else {
            // A path that is not a directory must itself be named as an Excel file, otherwise the
            // search fails with this message.
            if (!ExcelFileManager.isExcelFile(folder)) {
                throw ExcelMessages.error("Excel file [{0}] does not exist or the driver does not have access to the specified path [{0}].", new Object[]{folder});
            }
            // A single file gets one entry, flagged as a file in the same position where directory
            // listings pass f.isFile(), and named by its last path element.
            FileEntry entry = new FileEntry(FileType.LOCAL, folder, StringUtil.getFileName(folder), true, (new File(folder)).lastModified());
            this.fileList.addEntry(entry);
        }
    }

    private void collectDirectoryFiles(String folder) {
        // skip Office lock files
        FilenameFilter filter = (dir, name) -> (!name.startsWith("~$") && ExcelFileManager.isExcelFile(name));
        File fileFolder = new File(folder);
        // listFiles returns null when the folder cannot be listed, and the list is then left
        // unchanged.
        File[] files = fileFolder.listFiles(filter);
        if (files != null) {
            for (File f : files) {
                // Only the folder's direct children are listed here; a subdirectory whose name
                // passes the filter is also added, with the file flag false.
                FileEntry entry = new FileEntry(FileType.LOCAL, f.getPath(), f.getName(), f.isFile(), f.lastModified());
                this.fileList.addEntry(entry);
            }
        }
    }

    private static String relativePath(String path, String folder) throws IOException {
        if (StringUtil.isEmpty(folder)) {
            return StringUtil.getFileName(path);
        }
        // Assumes path starts with folder: for folder /d and path /d/x.xls the rest is /x.xls, and
        // the leading separator is dropped below to give x.xls.
        String relative = path.substring(folder.length());
        // When the search root is the file itself nothing remains, so the file name is used
        // instead.
        if (StringUtil.isEmpty(relative)) {
            return StringUtil.getFileName(path);
        }
        if (!folder.endsWith(File.separator)) {
            relative = relative.substring(1);
        }
        return relative;
    }
}
