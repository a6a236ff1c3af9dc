/*
 * Finds and tracks the .xlsx and .xlsm workbooks that a connection reads, starting from a URI
 * property. The constructor resolves the URI as local or remote and picks a matching finder. It
 * then lists files using the subdirectory, depth and separator options, chooses a metadata file
 * when files are aggregated, and parses DefineTables into table definitions. Later calls look
 * files up by path or name, load each file's catalog or sheets lazily through the same finder, and
 * match table definitions. close releases every tracked file through that finder.
 */
package DranoVio;

import java.util.ArrayList;

public class ExcelFileManager {

  public static final String[] EXTENSIONS =
      new String[] { ".xlsx", ".xlsm" };

  private ArrayList<ExcelFile> files = new ArrayList<ExcelFile>();

  private ArrayList<TableDefinition> tableDefinitions =
      new ArrayList<TableDefinition>();

  private FileFinder fileSource = null;

  private boolean aggregate = false;

  private ExcelFile metadataFile = null;

  private SearchOptions uriType = FileType.MISSING;

  private String uri = null;

  public ExcelFileManager(
      ExcelConnection properties, RequestContext input)
      throws ExcelException {
    // URI takes precedence and ExcelFile is the fallback; an error follows when both are empty.
    uri = properties.getProperty("URI");

    if (StringUtil.isNullOrEmpty(uri)) {
      uri = properties.getProperty("ExcelFile");
    }

    if (StringUtil.isNullOrEmpty(uri)) {
      throw ExcelMessages
          .error("You must specify an Excel file or folder: Set the URI property to an .xlsx file or .xlsm file or a folder.");
    }

    uriType = FileTypeResolver.resolve(uri, properties);
    // createContext stores the full URI as _URI before a local URI is reduced to a relative path
    // below.
    FinderConfig finderInput = createContext(properties, input);

    // Only a local URI gets ExcelFileFinder and is rewritten to a relative path. MISSING fails,
    // and every other type uses RemoteFileFinder.
    if (uriType == FileType.LOCAL) {
      properties.logEvent("diskio", "ReadingLocalFile");
      fileSource = new ExcelFileFinder(finderInput);
      uri = FileUrlResolver.getRelativePath(uri);
    } else if (uriType == FileType.MISSING) {
      throw ExcelMessages
          .error("Excel file [{0}] does not exist or the driver does not have access to the specified path [{0}].",
              new Object[] { uri });
    } else {
      fileSource = new RemoteFileFinder(finderInput);
    }

    boolean slurp = properties.getBoolean("IncludeSubdirectories", false);
    int depth = properties.getInt("DirectoryRetrievalDepth", -1);
    String separator = properties.getProperty("PathSeparator");

    aggregate = properties.getBoolean("AggregateFiles", false);
    boolean metadata = properties.getBoolean("UseSimpleNames", false);

    files =
        fileSource.findFiles(uri, uriType, slurp, depth, separator,
            metadata);
    // When aggregating, one metadata file stands for all files. It is MetadataDiscoveryURI if that
    // is set, either found among the files or added when it is an existing local Excel file;
    // otherwise it is the first listed file. Finding no file is an error that names the discovery
    // URI, or the main URI when the discovery URI is empty.
    if (aggregate) {
      String fake = properties.getProperty("MetadataDiscoveryURI");
      if (!StringUtil.isNullOrEmpty(fake)) {
        metadataFile = findOrCreateFile(StringUtil.normalize(fake));
      } else {
        metadataFile = files.size() > 0 ? files.get(0) : null;
      }

      if (metadataFile == null) {
        throw ExcelMessages
            .error("Metadata file [{0}] does not exist or the driver does not have access to the Metadata Discovery URI [{0}].",
                new Object[] { StringUtil.ifEmpty(fake, uri) });
      }
    }

    tableDefinitions =
        parseTableDefinitions(properties.getProperty("DefineTables"));
  }

  public ExcelTable getTable(ExcelFile file)
      throws ExcelException {
    // The catalog is loaded on the first request and then read back from the ExcelFile.
    if (file.getCatalog() == null) {
      fileSource.loadCatalog(file);
    }

    return file.getCatalog();
  }

  public SheetAccessor getSheetAccessor(
      ExcelFile file, ExcelOptions properties) throws Exception {
    // The sheets are opened on the first request and the accessor is then read back from the
    // ExcelFile.
    if (file.getSheetAccessor() == null) {
      fileSource.openSheets(file, properties);
    }

    return file.getSheetAccessor();
  }

  public ExcelFile findFile(String fake)
      throws ExcelException {
    // An empty name returns a file only when exactly one is tracked. A given name is looked up
    // only when not aggregating, and every other case yields null.
    if (StringUtil.isNullOrEmpty(fake) && files != null && files.size() == 1) {
      return files.get(0);
    }

    if (!StringUtil.isNullOrEmpty(fake) && !aggregate) {
      return findOrCreateFile(fake);
    }

    return null;
  }

  public ArrayList<ExcelFile> getFiles() {
    return files;
  }

  public ArrayList<ExcelFile> listFiles(String fake)
      throws ExcelException {
    final ArrayList<ExcelFile> result = new ArrayList<ExcelFile>();

    // Aggregation always lists just the metadata file. An empty name returns the files field
    // itself, so changes made to that result change this manager's list.
    if (aggregate) {
      result.add(metadataFile);
    } else if (StringUtil.isNullOrEmpty(fake)) {
      return files;
    } else {
      ExcelFile file = findOrCreateFile(fake);
      if (file != null) {
        result.add(file);
      }
    }

    return result;
  }

  public boolean hasSingleFile() {
    // True under aggregation even when several files are tracked, which lets table definitions
    // match without checking their file name.
    return aggregate
        || (files != null && files.size() == 1);
  }

  public boolean isAggregate() {
    return aggregate;
  }

  public boolean isRemote() {
    return uriType != FileType.LOCAL;
  }

  public String getUri() {
    return uri;
  }

  public TableDefinition findTableDefinition(
      String fake, String physical) {
    // A definition matches when its table name equals physical, ignoring case, and either its file
    // name equals fake or hasSingleFile is true. The first match in DefineTables order wins.
    for (TableDefinition entry : tableDefinitions) {
      if ((StringUtil.equalsIgnoreCase(fake, entry.fileName)
          || hasSingleFile())
          && StringUtil.equalsIgnoreCase(physical, entry.tableName)) {
        return entry;
      }
    }

    return null;
  }

  public ArrayList<TableDefinition> findTableDefinitions(
      String fake) {
    ArrayList<TableDefinition> definitions = new ArrayList<TableDefinition>();

    // In these cases the definitions field itself is returned unfiltered.
    if (hasSingleFile() || StringUtil.isNullOrEmpty(fake)) {
      return tableDefinitions;
    }

    for (TableDefinition entry : tableDefinitions) {
      if (StringUtil.equalsIgnoreCase(fake, entry.fileName)) {
        definitions.add(entry);
      }
    }

    return definitions;
  }

  public void addFile(ExcelFile file)
      throws ExcelException {
    // A null file is ignored.
    if (file != null) {
      files.add(file);
    }
  }

  public void removeFile(ExcelFile file)
      throws ExcelException {
    try {
      // Any exception from releasing the file is wrapped before it is rethrown.
      fileSource.release(file);
    } catch (Exception e) {
      throw ExceptionFactory.wrap(e);
    }
  }

  public void close() throws Exception {
    if (files != null) {
      for (ExcelFile item : files) {
        fileSource.release(item);
      }

      // After every file is released, the list is emptied and the metadata file is dropped.
      files.clear();
    }

    metadataFile = null;
  }

  private ExcelFile findOrCreateFile(String fake)
      throws ExcelException {
    ExcelFile file = null;
    // Matches on the full path or the bare name, ignoring case, and stops at the first hit.
    for (ExcelFile source : files) {
      if (StringUtil.equalsIgnoreCase(source.getPath(), fake)
          || StringUtil.equalsIgnoreCase(source.getName(), fake)) {
        file = source;
        break;
      }
    }

    // An untracked name is accepted only when it ends in .xlsx or .xlsm and exists on disk. It is
    // then added as a LOCAL file, named from the path's file name.
    if (file == null && isExcelFile(fake)
        && StringUtil.fileExists(fake)) {
      try {
        file =
            new ExcelFile(StringUtil.getFileName(fake), fake, fake,
                FileType.LOCAL);
        files.add(file);
      } catch (Exception e) {
        throw ExceptionFactory.wrap(e);
      }
    }

    return file;
  }

  private ArrayList<TableDefinition> parseTableDefinitions(
      String fake) {
    ArrayList<TableDefinition> definitions = new ArrayList<TableDefinition>();

    if (!StringUtil.isNullOrEmpty(fake)) {
      // Entries are split on commas and each entry on "="; an entry without exactly two non-empty
      // parts is skipped. For example, "Sales=[book.xlsx]![A1:B5]" gives table Sales, file
      // book.xlsx and range A1:B5, while "Sales=Sheet1!A1:B5" gives no file and the range
      // Sheet1#A1:B5.
      String[] names = StringUtil.split(fake, true, ",", true);
      for (int i = 0; i < names.length; i++) {
        String[] tokens =
            StringUtil.split(names[i], false, "=", true);

        if (tokens.length == 2 && !StringUtil.isNullOrEmpty(tokens[0])
            && !StringUtil.isNullOrEmpty(tokens[1])) {
          TableDefinition def = new TableDefinition();
          def.tableName = tokens[0];

          tokens[1] = StringUtil.replace(tokens[1], "!", "#");
          if (tokens[1].startsWith("[")
              && tokens[1].contains("]")) {
            int index = tokens[1].indexOf("]");
            def.fileName =
                tokens[1].substring(1, index);

            // index + 2 skips the "]" and the one separator character after it, which is "#" once
            // "!" has been replaced.
            String token =
                tokens[1].substring(index + 2);

            if (token.startsWith("[")
                && token.endsWith("]")) {
              // A bracketed range has its outer brackets removed; an unbracketed range is kept as
              // is.
              def.range =
                  token.substring(1, token.length() - 1);
            } else {
              def.range = token;
            }
          } else {
            def.range = tokens[1];
          }

          definitions.add(def);
        }
      }
    }

    return definitions;
  }

  private FinderConfig createContext(
      ExcelConnection properties, RequestContext input)
      throws ExcelException {
    properties.setProperty("_URI", uri);

    ConnectionProperties2 config = input.getConnectionProperties();
    FileUrlResolver.configureConnection(
        input, config, properties);

    return new FinderConfig(input, config);
  }

  public static boolean isExcelFile(String filename) {
    // Compares the extension ignoring case against both entries of EXTENSIONS.
    return StringUtil.endsWith(filename, EXTENSIONS[0], true)
        || StringUtil.endsWith(filename, EXTENSIONS[1], true);
  }
}
