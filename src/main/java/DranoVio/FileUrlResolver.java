/*
 * Resolves where a connection's data lives and which files it names. expandWildcardPaths walks
 * local wildcard paths, and listFilesWithWildcard falls back to a FileSystem listing for URL paths
 * before filterListedFiles filters the result and prefixes the root. prepareUri first resolves the
 * connection-level _URI and then the per-file URI. It then copies credentials and storage settings
 * from the ExcelConnection into the per-file ConnectionProperties2, mostly only into keys the file
 * level leaves empty. getRootUrl splits paths into a root and a relative part, and getFileType
 * probes storage so resolveDataSources can give folder sources a trailing separator.
 */
package DranoVio;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class FileUrlResolver {

	/**
	 * Returns null when the path is empty or URL based, so the caller must list it another way.
	 * http and https paths and plain file paths come back as a single entry. Paths with wildcards,
	 * or paths that name a folder, are walked by expandPathSegments and filtered by the
	 * IncludeFiles extensions.
	 */
	public static String[] expandWildcardPaths(String filePath, ConnectionProperties2 fileProperties, boolean singleFile, char wildCard) throws ExcelException {
		if (StringUtil.isEmpty(filePath)) {
			return null;
		}

		// This returns before IncludeFiles is read, so http and https paths skip both the
		// single-file extension check and any wildcard expansion.
		if (filePath.startsWith("http://") ||
				filePath.startsWith("https://")) {
			return new String[] { filePath };
		}

		final String fileExtensions = StringUtil.ifEmpty(fileProperties.get("IncludeFiles"), "").toLowerCase();
		final String includeExtArray[] = StringUtil.split(fileExtensions, ",");

		// A '/' anywhere after the first character selects '/' as the delimiter; otherwise a
		// backslash is used, as in "c:\data\*.csv".
		int pathDelim = (filePath.indexOf('/', 1) > 0) ? '/' : '\\';

		// In single-file mode the path must end with "." plus one of the IncludeFiles entries.
		// With "csv,xlsx", "c:\a.xlsx" is returned unchanged while "c:\a" throws, and no wildcard
		// is ever expanded.
		if (singleFile) {
			boolean processed = false;

			for (String extensionToCheck : includeExtArray) {
				if (filePath.toLowerCase().endsWith("." + extensionToCheck.toLowerCase())) {
					processed = true;
					break;
				}
			}

			if (!processed) {
				throw ExcelMessages
						.error("Only a single file may be specified at this time.");
			}

			return new String[] { filePath };
		}

		// URL based paths are not expanded here
		if (isUrlPath(filePath)) {
			return null;
		}

		// The file URI becomes a plain path so the index arithmetic below runs on the path's own
		// delimiters.
		if (filePath.startsWith("file://")) {
			filePath = StringUtil.fileUriToPath(filePath);
		}

		// A wildcard at index 0 counts as none, since each check needs wildCardIndex > 0. For
		// "c:\dev\lib\*\*.jar" the wildcard is at 11, the last delimiter at 12 and the last period
		// at 14, so both the directory and file-name flags are set.
		final int wildCardIndex = filePath.indexOf(wildCard);
		final int lastDelimIndex = filePath.lastIndexOf(pathDelim);
		final int lastPeriodIndex = filePath.lastIndexOf('.');
		// A last period before the last delimiter marks the last segment as a folder. For
		// "c:\data", -1 < 2, so the whole folder is listed with "*".
		final boolean noExtensionSpecified = (lastPeriodIndex < lastDelimIndex);
		final boolean hasDirectoryWildcards = (wildCardIndex > 0) && 
				((noExtensionSpecified) ? true : (wildCardIndex < lastDelimIndex));
		final boolean hasFileNameWildcards = ((wildCardIndex > 0) && (noExtensionSpecified == false)) 
				&& (filePath.lastIndexOf(wildCard) > lastDelimIndex);

		// Only a path with an extension and no wildcard, such as "c:\data\a.csv", is returned
		// unchanged. A folder path without wildcards continues so that its files get listed.
		if (!noExtensionSpecified && !hasDirectoryWildcards && !hasFileNameWildcards) {
			// No expansion needed
			return new String[] { filePath };
		}

		// the file name pattern matches everything unless the last segment is a file name
		String fileNamePattern = "*";

		// Ex c:\dev\lib\*\*.jar: directory wildcards are expanded segment by segment
		String delimitedWildCardPath = filePath;
		// For "c:\dev\lib\*\*.jar" the pattern becomes "*.jar" and the path is cut to
		// "c:\dev\lib\*".
		if (!noExtensionSpecified && (lastPeriodIndex > lastDelimIndex)) {
			// The last segment is the file name pattern
			fileNamePattern = filePath.substring(lastDelimIndex + 1);

			// If there are no directory wildcards, we already have what we need and do not need to truncate
			if (hasDirectoryWildcards) {
				delimitedWildCardPath = delimitedWildCardPath.substring(0, lastDelimIndex);
			}
		}

		String startingPath = null;
		String[] remaingPathList = new String[0];

		if (hasDirectoryWildcards) {

			// Listing starts at the last delimiter before the first wildcard. In "c:\dev\lib\"
			// that delimiter is at 10, so startingPath is "c:\dev\lib" and the later segments
			// become directory patterns.
			String firstWildcardToken = delimitedWildCardPath.substring(0, wildCardIndex);

			int lastSubfolderDelimIndex = firstWildcardToken.lastIndexOf(pathDelim);

			// Without a delimiter before the first wildcard the listing starts from the current
			// folder.
			startingPath = (lastSubfolderDelimIndex < 0) ? "." : firstWildcardToken.substring(0, lastSubfolderDelimIndex);

			// When the file pattern is only the wildcard (the folder case), every segment to the
			// end becomes a directory pattern, so "c:\dev\*\lib" gives ["*","lib"]. Otherwise the
			// segments stop before the file name, giving ["*"] for the jar example.
			if (!fileNamePattern.equals("" + wildCard)) {
				remaingPathList = StringUtil.split(filePath.substring(lastSubfolderDelimIndex + 1, lastDelimIndex), true, (char) pathDelim);
			} else {
				remaingPathList = StringUtil.split(filePath.substring(lastSubfolderDelimIndex + 1), true, (char) pathDelim);
			}
		} else if (noExtensionSpecified == false) {
			// "c:\data\*.csv" has no directory wildcard, so listing starts at the parent from
			// StringUtil.getParent and matches "*.csv" there.
			if (fileNamePattern.indexOf(wildCard) >= 0) {
				startingPath = StringUtil.getParent(filePath);
			} else {
				startingPath = delimitedWildCardPath;
			}
		} else {
			startingPath = delimitedWildCardPath;
		}

		ArrayList<String> resultList = new ArrayList<String>();

		expandPathSegments(startingPath, fileNamePattern, includeExtArray, remaingPathList, 0, wildCard, resultList);

		return resultList.toArray(new String[] {});
	}

	/**
	 * Depth-first walk. While segmentIndex is below the segment count, it lists subdirectories of
	 * currentPath matching that segment and recurses into each one. Once all segments are used, it
	 * lists the files of currentPath into resultList. Every failure, including ExcelException from
	 * deeper calls, is rewrapped by ExceptionFactory.wrap.
	 */
	protected static void expandPathSegments(String currentPath, String filePattern, String[] extensions, String[] pathSegments, int segmentIndex, char wildCard, ArrayList<String> resultList)
			throws ExcelException {
		try {
			if (segmentIndex < pathSegments.length) {
				String[] subDirList = StringUtil.listMatchingDirectories(currentPath, pathSegments[segmentIndex]);

				for (String subDir : subDirList) {
					expandPathSegments(subDir, filePattern, extensions, pathSegments, segmentIndex + 1, wildCard, resultList);
				}
			} else {
				// A pattern that is only the wildcard, or has none, is widened to "*", which
				// leaves the include extensions as the only filter.
				if ((filePattern.equals("" + wildCard)) || (filePattern.indexOf(wildCard) < 0)) {
					filePattern = "*";
					// if we used "*" to match everything, force the include extensions all into lower case
					for (int i = 0; i < extensions.length; i++) {
						// This rewrites the array it was given, the caller's includeExtArray, so
						// later recursive calls see the trimmed lower-case entries.
						extensions[i] = extensions[i].trim().toLowerCase();
					}
				}

				final String[] fileNames = StringUtil.listDirectory(currentPath, filePattern);

				for (String fileName : fileNames) {
					// With no include extensions every listed name is kept.
					if ((extensions == null) || (extensions.length == 0)) {
						resultList.add(fileName);
					} else {
						for (String ext : extensions) {
							// An entry holding "*" or a wildcard is matched as a pattern against
							// the lower-cased name; any other entry must be a suffix, so "csv"
							// keeps "a.CSV". A name is added once for each entry it matches.
							if ((StringUtil.containsString(ext, "*", false) || (StringUtil.isWildcard(ext))) &&
									(StringUtil.matchesWildcard(ext, fileName.toLowerCase()))) {
								resultList.add(fileName);
							} else if (fileName.toLowerCase().endsWith(ext)) {
								resultList.add(fileName);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			throw ExceptionFactory.wrap(ex);
		}
	}

	// ------------------------------------------------------------------------

	public static String getRelativePath(String path) {
		final String root = getRootUrl(path);
		return path.substring(root.length());
	}

	/**
	 * Returns the lower-cased prefix up to and including the "/" after the host or bucket. Returns
	 * "" when nothing matches, as for "c:\data".
	 */
	public static String getRootUrl(String path) {
		String rootPath = null; // including last pathdelim char

		final String loweredCasePath = path.toLowerCase();

		if (loweredCasePath.startsWith("sp://https://") || loweredCasePath.startsWith("sp://http://")) {

			RegexPattern pattern = new RegexPattern("([a-zA-Z]+:\\/\\/[a-zA-Z]+:\\/\\/(?:[^\\/])+)(\\/.*){0,1}");
			if (pattern.matches(loweredCasePath) && (pattern.match(loweredCasePath).group(1) != null)) {
				rootPath = pattern.match(loweredCasePath).group(1) + "/";
			}
		} else if (loweredCasePath.startsWith("ftp://") || loweredCasePath.startsWith("ftps://")
				|| loweredCasePath.startsWith("sftp://")
				|| loweredCasePath.startsWith("webhdfs://") || loweredCasePath.startsWith("webhdfss://")) {

			RegexPattern pattern = new RegexPattern("([a-z]+:\\/\\/(?:[^\\/])+:[0-9]+)(\\/.*){0,1}");

			if (pattern.matches(loweredCasePath) && (pattern.match(loweredCasePath).group(1) != null)) {
				rootPath = pattern.match(loweredCasePath).group(1) + "/";
			} else {
				pattern = new RegexPattern("([a-z]+:\\/\\/(?:[^\\/])+)(\\/.*){0,1}");
				if (pattern.matches(loweredCasePath) && (pattern.match(loweredCasePath).group(1) != null)) {
					rootPath = pattern.match(loweredCasePath).group(1) + "/";
				}
			}
		} else if (loweredCasePath.startsWith("abfs")) {
			RegexPattern pattern = new RegexPattern("(abfs[s]{0,1}:\\/\\/[a-z0-9-]+@[a-z0-9]+\\.dfs\\.core\\.windows\\.net)(\\/.*){0,1}");
			RegexPattern pattern2 = new RegexPattern("(abfs[s]{0,1}:\\/\\/[a-z0-9-]+)(\\/.*){0,1}");

			if (pattern.matches(loweredCasePath)) {
				rootPath = pattern.match(loweredCasePath).group(1) + "/";
			} else if (pattern2.matches(loweredCasePath)) {
				rootPath = pattern2.match(loweredCasePath).group(1) + "/";
			}

		} else if (loweredCasePath.startsWith("onelake")) {
			// The root keeps the first two segments after the scheme prefix that
			// getLeadingPathSegments strips.
			rootPath = "onelake://" + FileUrlResolver.getLeadingPathSegments(loweredCasePath, null, 2) + "/";
		}

		else {
			boolean isRootSet = false;

			String[] roots = {
					"s3://", "wasabi://", "os://", "gs://", "ibmobjectstorage://"
			};

			// Bucket stores use the scheme plus the first segment and "/"; when that segment is
			// empty, the root is the scheme alone.
			for (String root : roots) {
				if (loweredCasePath.startsWith(root)) {
					String bucketName = FileUrlResolver.getFirstPathSegment(loweredCasePath, (ExcelConnection) null);

					rootPath = root + (StringUtil.isEmpty(bucketName) ? "" : bucketName + "/");
					isRootSet = true;
					break;
				}
			}

			if (isRootSet == false) {
				RegexPattern pattern = new RegexPattern("(^[a-z0-9]+:\\/\\/).*");

				if (pattern.matches(loweredCasePath)) {
					rootPath = pattern.match(loweredCasePath).group(1);
				}
			}

		}

		return StringUtil.ifEmpty(rootPath, "");
	}

	public static String getFirstPathSegment(String filePath, ExcelConnection fileProperties) {
		return FileUrlResolver.getLeadingPathSegments(filePath, fileProperties, 1);
	}

	/**
	 * Returns the first segmentCount "/"-separated segments after the scheme prefix that
	 * FileTypeResolver resolves. The prefix test ignores case on the normalized path, but the cut
	 * is made by length on the original string. A count above the number of segments returns them
	 * all, and empty or null input is returned unchanged.
	 */
	public static String getLeadingPathSegments(String filePath, ExcelConnection fileProperties, int segmentCount) {
		if (StringUtil.isEmpty(filePath)) {
			return filePath;
		}

		String pattern = StringUtil.normalize(filePath);
		String schemePath = FileTypeResolver.resolve(pattern, fileProperties).getPrefix();
		int schemeLength = schemePath.length();

		if (!StringUtil.isEmpty(schemePath) && StringUtil.startsWith(pattern, schemePath, true)) {
			filePath = filePath.substring(schemeLength);
		}

		String[] split = StringUtil.split(filePath, true, "/", true);

		return StringUtil.join("/", split, 0, Math.min(segmentCount, split.length));
	}

	/**
	 * True only when FileTypeResolver maps the path to a type that FileListFactory treats as URL
	 * based.
	 */
	public static boolean isUrlPath(String filePath) {
		if (StringUtil.isEmpty(filePath)) {
			return false;
		}

		return FileListFactory.isUrlBased(FileTypeResolver.resolve(filePath, null));
	}

	// ------------------------------------------------------------------------

	public static void configureConnection(RequestContext requestContext, ConnectionProperties2 fileProperties, ExcelConnection connectionProperties) throws ExcelException {
		prepareUri(FileType.AUTO, requestContext, fileProperties, connectionProperties);
	}

	/**
	 * The order matters. The connection-level _URI is resolved once with uriOnly true, so folder
	 * sources carry a trailing separator. Next the file's own URI is resolved, but only when the
	 * file properties name one. Settings are applied last so they see the final URI.
	 */
	public static void prepareUri(SearchOptions searchOptions, RequestContext requestContext, ConnectionProperties2 fileProperties, ExcelConnection connectionProperties) throws ExcelException {
		String urlSeparator = StringUtil.ifEmpty(fileProperties.get("URISeparator"), connectionProperties.getProperty("URISeparator"));

		// An empty result leaves _URI empty, so it is recomputed on the next call.
		if (StringUtil.isEmpty(connectionProperties.getProperty("_URI"))) {
			connectionProperties.setProperty("_URI", resolveDataSources(connectionProperties, PropertiesFactory.create(), getExcelFileUri(connectionProperties, null), urlSeparator, true));
		}

		String uri = getExcelFileUri(connectionProperties, fileProperties);

		if (!StringUtil.isEmpty(fileProperties.get("URI"))) {
			uri = resolveDataSources(connectionProperties, fileProperties, uri, urlSeparator, false);
		}

		fileProperties.set("URI", uri);

		applySettings(uri, searchOptions, fileProperties, connectionProperties, requestContext);
	}

	public static void applyConnectionSettings(SearchOptions searchOptions, ConnectionProperties2 fileProperties, ExcelConnection connectionProperties, RequestContext requestContext)
			throws ExcelException {
		// Applies the same settings without a path, so an AUTO type is resolved from a null path.
		applySettings(null, searchOptions, fileProperties, connectionProperties, requestContext);
	}

	private static void applySettings(String filePath, SearchOptions searchOptions, ConnectionProperties2 fileProperties, ExcelConnection connectionProperties, RequestContext requestContext)
			throws ExcelException {
		// copySetting fills only keys the file level leaves empty, so per-file values win over
		// connection values.
		SheetResolver.resolve(fileProperties, connectionProperties);

		copySetting(connectionProperties, fileProperties, "user");
		copySetting(connectionProperties, fileProperties, "password");

		// common storage settings
		copySetting(connectionProperties, fileProperties, "StorageBaseURL");
		// StorageBaseURL falls back to the connection url, then to CustomURL.
		if (StringUtil.isEmpty(fileProperties.get("StorageBaseURL"))) {
			if (StringUtil.isEmpty(connectionProperties.getProperty("url")) == false) {
				fileProperties.set("StorageBaseURL", connectionProperties.getProperty("url"));
			} else if (StringUtil.isEmpty(connectionProperties.getProperty("CustomURL")) == false) {
				fileProperties.set("StorageBaseURL", connectionProperties.getProperty("CustomURL"));
			}
		}
		copySetting(connectionProperties, fileProperties, "IncludeFiles");
		copySetting(connectionProperties, fileProperties, "ExcludeFiles");

		if (StringUtil.isEmpty(fileProperties.get("IncludeSubdirectories"))) {
			// __IncludeSubdirectories takes precedence over IncludeSubdirectories.
			String include = StringUtil.ifEmpty(connectionProperties.getProperty("__IncludeSubdirectories"), connectionProperties.getProperty("IncludeSubdirectories"));

			if (StringUtil.isEmpty(include) == false) {
				fileProperties.set("IncludeSubdirectories", include);
			}
		}
		copySetting(connectionProperties, fileProperties, "DirectoryRetrievalDepth");
		copySetting(connectionProperties, fileProperties, "OverrideCharset");
		copySetting(connectionProperties, fileProperties, "kerberostoken");
		copySetting(connectionProperties, fileProperties, "QuoteCharacter");
		copySetting(connectionProperties, fileProperties, "QuoteEscapeCharacter");

		if (StringUtil.isEmpty(fileProperties.get("authscheme")) ) {
			String authScheme = connectionProperties.getProperty("authscheme");
			if (StringUtil.isEmpty(authScheme) == false) {
				// KERBEROSDELEGATION is passed on as PROPRIETARY; any other scheme is copied
				// unchanged.
				if (StringUtil.equalsIgnoreCase(authScheme, "KERBEROSDELEGATION")) {
					authScheme = "PROPRIETARY";
				}
				fileProperties.set("authscheme", authScheme);
			}
		}

		copyOAuthSettings(fileProperties, connectionProperties);

		// AUTO is replaced by the type FileTypeResolver picks for the path before configure runs.
		if (searchOptions == FileType.AUTO) {
			searchOptions = FileTypeResolver.resolve(filePath, connectionProperties);
		}

		searchOptions.configure(connectionProperties, requestContext, fileProperties);

		// Validation runs last, so StorageBaseURL is checked whichever source set it.
		validateStorageBaseUrl(fileProperties, (String) null);
	}

	public static void copyOAuthSettings(ConnectionProperties2 fileProperties, ExcelConnection connectionProperties) throws ExcelException {
		// An OAuthVersion on the file side is copied to "version". Otherwise the connection's
		// OAuthVersion fills an empty or "disabled" version, unless that value is itself
		// "disabled", compared ignoring case.
		if (StringUtil.isEmpty(fileProperties.get("OAuthVersion")) == false) {
			fileProperties.set("version", fileProperties.get("OAuthVersion"));
		} else if ((StringUtil.isEmpty(fileProperties.get("version")) || fileProperties.get("version").toLowerCase().equals("disabled")) && StringUtil.isEmpty(connectionProperties.getProperty("OAuthVersion")) == false && connectionProperties.getProperty("OAuthVersion").toLowerCase().equals("disabled") == false) {
			fileProperties.set("version", connectionProperties.getProperty("OAuthVersion"));
		}

		// Unlike the other keys, a connection access token overwrites both the file-level token
		// and OAuthAccessToken.
		if (StringUtil.isEmpty(connectionProperties.getProperty("OAuthAccessToken")) == false) {
			fileProperties.set("token", connectionProperties.getProperty("OAuthAccessToken"));
			fileProperties.set("OAuthAccessToken", connectionProperties.getProperty("OAuthAccessToken"));
		}

		if (StringUtil.isEmpty(fileProperties.get("token_secret")) && StringUtil.isEmpty(connectionProperties.getProperty("OAuthAccessTokenSecret")) == false) {
			fileProperties.set("token_secret", connectionProperties.getProperty("OAuthAccessTokenSecret"));
		}

		if (StringUtil.isEmpty(fileProperties.get("client_id")) && StringUtil.isEmpty(connectionProperties.getProperty("OAuthClientId")) == false) {
			fileProperties.set("client_id", connectionProperties.getProperty("OAuthClientId"));
		}
		if (StringUtil.isEmpty(fileProperties.get("client_secret")) && StringUtil.isEmpty(connectionProperties.getProperty("OAuthClientSecret")) == false) {
			fileProperties.set("client_secret", connectionProperties.getProperty("OAuthClientSecret"));
		}
		if (StringUtil.isEmpty(fileProperties.get("launch_browser_cmd")) && StringUtil.isEmpty(connectionProperties.getProperty("OAuthLaunchBrowserCmd")) == false) {
			fileProperties.set("launch_browser_cmd", connectionProperties.getProperty("OAuthLaunchBrowserCmd"));
		}
	}

	public static void copyRegionSettings(ConnectionProperties2 fileProperties, ExcelConnection connectionProperties, String defaultRegion) throws ExcelException {
		AwsSettings.applyTo(fileProperties, connectionProperties);

		// Region is overwritten when the connection has one or a default is given, and the
		// connection value wins. With neither, the file's Region is left alone.
		String region = connectionProperties.getProperty("Region");
		if ((!(defaultRegion == null)) || (!(StringUtil.isEmpty(region)))) {
			fileProperties.set("Region", StringUtil.ifEmpty(region, defaultRegion));
		}
		// UseVirtualHosting is filled only when empty, and defaults to "true".
		if (StringUtil.isEmpty(fileProperties.get("UseVirtualHosting"))) {
			fileProperties.set("UseVirtualHosting", StringUtil.ifEmpty(connectionProperties.getProperty("UseVirtualHosting"), "true"));
		}
	}

	public static void copyAzureSettings(ConnectionProperties2 fileProperties, ExcelConnection connectionProperties) throws ExcelException {
		SheetResolver.resolve(fileProperties, connectionProperties);

		// The account is the first non-empty value of: the file's account, AzureStorageAccount,
		// AzureAccount, Account.
		fileProperties.set("account", StringUtil.ifEmpty(fileProperties.get("account"), StringUtil.ifEmpty(connectionProperties.getProperty("AzureStorageAccount"), StringUtil.ifEmpty(connectionProperties.getProperty("AzureAccount"), connectionProperties.getProperty("Account")))));

		// AzureAccessKey is preferred over accesskey, and either is used only when the file value
		// is empty.
		if (StringUtil.isEmpty(fileProperties.get("accesskey"))) {
			if (StringUtil.isEmpty(connectionProperties.getProperty("AzureAccessKey")) == false) {
				fileProperties.set("accesskey", connectionProperties.getProperty("AzureAccessKey"));
			} else if (StringUtil.isEmpty(connectionProperties.getProperty("accesskey")) == false) {
				fileProperties.set("accesskey", connectionProperties.getProperty("accesskey"));
			}
		}

		if (StringUtil.isEmpty(fileProperties.get("AzureSharedAccessSignature"))) {
			if (StringUtil.isEmpty(connectionProperties.getProperty("AzureSharedAccessSignature")) == false) {
				fileProperties.set("AzureSharedAccessSignature", connectionProperties.getProperty("AzureSharedAccessSignature"));
			} else if (StringUtil.isEmpty(connectionProperties.getProperty("SharedAccessSignature")) == false) {
				fileProperties.set("AzureSharedAccessSignature", connectionProperties.getProperty("SharedAccessSignature"));
			}
		}

		// AzureEnvironment is always overwritten, with GLOBAL when the connection has none.
		fileProperties.set("AzureEnvironment", StringUtil.ifEmpty(connectionProperties.getProperty("AzureEnvironment"), "GLOBAL"));
	}

	public static void validateStorageBaseUrl(ConnectionProperties2 fileProperties, String appointmentsStorageBaseURLExample) throws ExcelException {
		String storageBaseUrl = fileProperties.get("StorageBaseURL");

		if (storageBaseUrl != null) {
			storageBaseUrl = storageBaseUrl.toLowerCase();

			if (storageBaseUrl.startsWith("http://") == false && storageBaseUrl.startsWith("https://") == false) {
				String errorMessage = "StorageBaseURL must start with 'http://' or 'https://'.";

				if (appointmentsStorageBaseURLExample != null) {
					errorMessage += " Examples: " + appointmentsStorageBaseURLExample;
				}

				throw ExcelMessages.error(errorMessage);
			}
		}
	}

	private static void copySetting(ExcelConnection connectionProperties, ConnectionProperties2 fileProperties, String key) throws ExcelException {
		String setting = connectionProperties.getProperty(key);

		// Copies one key only when the file value is empty and the connection value is not.
		if (StringUtil.isEmpty(fileProperties.get(key)) && StringUtil.isEmpty(setting) == false) {
			fileProperties.set(key, setting);
		}
	}

	// ------------------------------------------------------------------------

	public static String[] listFiles(String filePath, RequestContext requestContext, ConnectionProperties2 properties, boolean singleFile) throws ExcelException {
		return listFilesWithWildcard(filePath, requestContext, properties, singleFile, '*');
	}

	/**
	 * Local expansion runs first, and its non-null result is returned directly; an empty path
	 * returns that null. URL paths are listed through the FileSystem built by FinderConfig, which
	 * is closed in finally. The listing is then filtered and prefixed with the root of the
	 * original path.
	 */
	public static String[] listFilesWithWildcard(String filePath, RequestContext requestContext, ConnectionProperties2 properties, boolean singleFile, char wildcard) throws ExcelException {
		String[] wildCardPaths = FileUrlResolver.expandWildcardPaths(filePath, properties, singleFile, wildcard);

		if ((wildCardPaths != null) || StringUtil.isEmpty(filePath)) {
			return wildCardPaths;
		}

		String includeFiles = StringUtil.ifEmpty(properties.get("IncludeFiles"), "").toLowerCase();
		ArrayList<String> fileList = new ArrayList<String>();
		FinderConfig finderConfig = new FinderConfig(requestContext, properties, filePath);
		FileSystem fileSystem = finderConfig.createFileSystem();

		try {
			String path = finderConfig.getPath();
			// A path ending in "/", or the empty path of a URL-based type, is a folder to list.
			boolean searchFileList = path.endsWith("/") || (FileListFactory.isUrlBased(finderConfig.getSearchOptions()) && (path.length() == 0));
			int lastPathDelim = path.lastIndexOf("/");

			// a last segment starting with the wildcard lists its folder and filters by the pattern
			if ((lastPathDelim != -1) && (lastPathDelim + 1 < path.length()) && (path.substring(lastPathDelim + 1).charAt(0) == wildcard)) {
				if (path.substring(lastPathDelim + 1).endsWith(String.valueOf(wildcard))) {
					includeFiles = includeFiles + "," + wildcard;
				}
				searchFileList = true;
				path = path.substring(0, lastPathDelim + 1);
			}

			if (searchFileList) {
				finderConfig.setOption("IncludeFiles", includeFiles);
				collectDirectoryFiles(fileSystem, finderConfig.getSearchOptions(), path, fileList);
			} else {
				// The path does not end with a path delim char so assume it is a file
				fileList.add(filePath);
				// NOEXT lets a file path without any period pass the filter.
				includeFiles += ",NOEXT";
			}
		} finally {
			fileSystem.close();
		}

		return filterListedFiles(StringUtil.split(includeFiles, ","), fileList, getRootUrl(filePath));
	}

	public static String[] filterListedFiles(String[] includeExtArray, ArrayList<String> fileList, String rootUrl) {
		boolean matchAnyFiles = false;
		boolean matchNoExtFiles = false;

		for (String ext : includeExtArray) {
			if (ext.equals("*")) {
				matchAnyFiles = true;
			} else if (StringUtil.equalsIgnoreCase(ext, "NOEXT")) {
				matchNoExtFiles = true;
			}
		}

		ArrayList<String> adjustedEntries = new ArrayList<String>();

		for (String combinedPath : fileList) {
			if (matchAnyFiles || (matchNoExtFiles && (combinedPath.indexOf('.') < 0))) {
				if (combinedPath.startsWith(rootUrl)) {
					adjustedEntries.add(combinedPath);
				} else {
					adjustedEntries.add(rootUrl + combinedPath);
				}
			} else {
				for(String ext: includeExtArray) {
					// Only the path is lower-cased, so entries must already be lower case, as
					// listFilesWithWildcard supplies them. The break adds a path at most once.
					if (combinedPath.toLowerCase().endsWith(ext)) {
						if (combinedPath.startsWith(rootUrl)) {
							adjustedEntries.add(combinedPath);
						} else {
							adjustedEntries.add(rootUrl + combinedPath);
						}	
						break;
					}
				}
			}
		}

		return adjustedEntries.toArray(new String[0]);
	}

	/**
	 * Makes one listEntries call on the starting path and skips directories. File paths are
	 * deduplicated and keep first-seen order.
	 */
	private static void collectDirectoryFiles(FileSystem fileSystem, SearchOptions searchOptions, String startingPath, ArrayList<String> fileList) throws ExcelException {
		Hashtable<String, String> dedupList = new Hashtable<String, String>();

		// a folder that cannot be listed fails the listing, not a list of no files
		FileEntry entry = new FileEntry(searchOptions, startingPath);
		FileList list = fileSystem.listEntries(entry);

		for (Iterator<FileEntry> iter = list.iterator(); iter.hasNext();) {
			entry = iter.next();
			
			if (entry.isFile()) {
				// Files are deduplicated by path, so each file is added only once.
				if (dedupList.containsKey(entry.getPath()) == false) {
					dedupList.put(entry.getPath(), "");
					fileList.add(entry.getPath());
				}
			}
		}
	}

	// ------------------------------------------------------------------------

	public static String resolveDataSources(ExcelConnection connectionProperties, ConnectionProperties2 fileProperties, String filePath, String urlSeparator, boolean uriOnly) throws ExcelException {
		String[] dataSourceArray;
		// getFileType reads the connection from this context under "connection".
		RequestContext requestContext = new RequestContext();
		requestContext.setObject("connection", connectionProperties);

		if (StringUtil.isEmpty(urlSeparator)) {
			dataSourceArray = new String[] { StringUtil.normalize(filePath) };
		} else {
			dataSourceArray = StringUtil.split(filePath, true, urlSeparator, true);
		}

		StringBuilder builder = new StringBuilder();

		for (int index = 0; index < dataSourceArray.length; index++) {
			String dataSource = dataSourceArray[index];

			if (StringUtil.isEmpty(dataSource) == false) {
				if (builder.length() > 0) {
					builder.append(urlSeparator);
				}

				FileTypeResolver.applyUri(connectionProperties, fileProperties, dataSource);
				SearchOptions searchOptions = FileTypeResolver.resolve(dataSource, connectionProperties);
				String separator = getPathSeparator(searchOptions);

				if (FileTypeResolver.resolve(dataSource, connectionProperties) == FileType.AUTO) {
					// AUTO sources are checked for existence by listing them, except wildcard
					// paths, paths starting with "{", existing directories and network paths. Any
					// failure becomes the "not valid" error.
					if ((dataSource.indexOf('*') < 0) && (dataSource.startsWith("{") == false) && (StringUtil.isDirectory(dataSource) == false) && (StringUtil.isNetworkPath(dataSource) == false)) {
						try {
							StringUtil.listDirectory(dataSource, StringUtil.getFileName(dataSource));
						} catch (Exception e) {
							throw ExcelMessages.error("The specified data source '{0}' is not valid, please make sure the file or folder exists.", dataSource);
						}
					}
				}

				if (searchOptions != FileType.LOCAL) {
					dataSource = StringUtil.replace(dataSource, File.separator, "/");

					if (searchOptions == FileType.SHAREPOINT) {
						if (dataSource.endsWith("://")) {
							dataSource = "sp://Documents/";
						}
					}
				} else {
					// Local paths have their root stripped and are converted with toUri.
					dataSource = FileListFactory.toUri(getRelativePath(dataSource));
				}

				// Append the separator to data sources that are directories.
				if (uriOnly && searchOptions != FileType.AUTO) {
					if ((dataSource.endsWith(separator) == false) && (dataSource.endsWith(separator + "*") == false)) {
						// The probe works on a copy, so applySettings for this source leaves the
						// caller's file properties unchanged.
						ConnectionProperties2 typeFileProperties = PropertiesFactory.create(fileProperties);
						typeFileProperties.set("URI", dataSource);

						applySettings(dataSource, searchOptions, typeFileProperties, connectionProperties, requestContext);

						if (getFileType(dataSource, requestContext, typeFileProperties) == FileEntry.EntryType.DIRECTORY) {
							dataSource += separator;
						}
					}
				}

				builder.append(dataSource);
			}
		}

		return builder.toString();
	}

	public static String getExcelFileUri(ExcelConnection connectionProperties, ConnectionProperties2 fileProperties) throws ExcelException {
		String excelFileUri = "";

		if (fileProperties != null) {
			excelFileUri = fileProperties.get("URI");
		}

		// Precedence: file URI, then _URI, URI, DataSource, ExcelFile; "" if all are empty.
		excelFileUri = StringUtil.ifEmpty(StringUtil.ifEmpty(StringUtil.ifEmpty(StringUtil.ifEmpty(StringUtil.ifEmpty(excelFileUri, connectionProperties.getProperty("_URI")), connectionProperties.getProperty("URI")), connectionProperties.getProperty("DataSource")), connectionProperties.getProperty("ExcelFile")), "");

		FileTypeResolver.applyUri(connectionProperties, fileProperties, excelFileUri);

		return excelFileUri;
	}

	/**
	 * Classifies a path as FILE, DIRECTORY or UNKNOWN, and needs the connection stored under
	 * "connection" in the request context.
	 */
	public static FileEntry.EntryType getFileType(String filePath, RequestContext requestContext, ConnectionProperties2 fileProperties) throws ExcelException {
		filePath = StringUtil.normalize(filePath);
		ExcelConnection connectionProperties = (ExcelConnection) requestContext.getObject("connection");
		SearchOptions searchOptions = FileTypeResolver.resolve(filePath, connectionProperties);

		// File-based types count as FILE without touching storage.
		if (searchOptions.isFileBased()) {
			return FileEntry.EntryType.FILE;
		}

		// Local paths are checked on disk; errors are logged and fall through to the generic
		// checks.
		if (searchOptions == FileType.LOCAL) {
			filePath = FileListFactory.toUri(getRelativePath(filePath));

			try {
				if (StringUtil.isFile(filePath)) {
					return FileEntry.EntryType.FILE;
				}

				if (StringUtil.isDirectory(filePath)) {
					return FileEntry.EntryType.DIRECTORY;
				}
			} catch (Exception e) {
				// log and continue to check
				connectionProperties.logEvent("diskio", e.toString());
			}
		}

		String pathSeparator = getPathSeparator(searchOptions);

		// An empty path, or one with a trailing separator, counts as a folder without any lookup.
		if (StringUtil.isEmpty(filePath) || StringUtil.endsWith(filePath, pathSeparator, false)) {
			return FileEntry.EntryType.DIRECTORY;
		}

		boolean convertFileToDirectory = false;
		ConnectionProperties2 copiedFileProperties = PropertiesFactory.create(fileProperties);

		// The parent is listed with every file included and no subdirectories, so only its direct
		// children are compared.
		copiedFileProperties.set("IncludeFiles", "*");
		copiedFileProperties.set("IncludeSubdirectories", "false");

		FileSystem fileSystem = null;

		try {
			String rootPath = getRootUrl(filePath);

			if (rootPath.length() >= filePath.length()) {
				return FileEntry.EntryType.DIRECTORY;
			}

			String parentPath = filePath.substring(0, filePath.lastIndexOf(pathSeparator) + 1);
			String targetName = filePath.substring(parentPath.length());

			FinderConfig finderConfig = new FinderConfig(requestContext, copiedFileProperties, parentPath);
			fileSystem = finderConfig.createFileSystem();
			ArrayList<FileEntry> directoryEntries = fetchDirectoryEntries(fileSystem, new FileEntry(finderConfig.getSearchOptions(), finderConfig.getPath()));
			boolean fileExists = false;
			boolean directoryExists = false;

			for (FileEntry entry : directoryEntries) {
				if (StringUtil.equalsIgnoreCase(targetName, entry.getName())) {
					fileExists |= entry.isFile();
					directoryExists |= entry.isDirectory();
				}
			}

			if (fileExists) {
				return FileEntry.EntryType.FILE;
			}

			if (directoryExists) {
				return FileEntry.EntryType.DIRECTORY;
			}
		} catch (Exception e) {
			// catching so that we can continue checking for folder.
			connectionProperties.logEvent("diskio", e.toString());
			// Only a failed listing triggers the second try; a listing that succeeds but lacks the
			// name ends in UNKNOWN.
			convertFileToDirectory = true;
		} finally {
			if (fileSystem != null) {
				fileSystem.close();
			}
		}

		try {
			if (convertFileToDirectory) {
				// The second try lists the path as a folder, and any entry at all makes it
				// DIRECTORY.
				if ((listFiles(filePath + pathSeparator, requestContext, copiedFileProperties, false).length > 0)) {
					return FileEntry.EntryType.DIRECTORY;
				}
			}
		} catch (Exception e) {
			// the path could not be listed as a folder
			connectionProperties.logEvent("diskio", e.toString());
		}

		return FileEntry.EntryType.UNKNOWN;
	}

	public static boolean hasTrailingSeparator(String filePath) {
		if (StringUtil.isEmpty(filePath)) {
			return false;
		}

		// Accepts "/" or the platform separator, whereas the remove methods below strip only a
		// single "/".
		return (StringUtil.endsWith(filePath, "/", false)) || (StringUtil.endsWith(filePath, File.separator, false));
	}

	public static boolean hasLeadingSeparator(String filePath) {
		if (StringUtil.isEmpty(filePath)) {
			return false;
		}

		return (StringUtil.startsWith(filePath, "/", false)) || (StringUtil.startsWith(filePath, File.separator, false));
	}

	public static String removeLeadingSeparator(String filePath) {

		if (!StringUtil.isEmpty(filePath)) {
			if (StringUtil.startsWith(filePath, "/", false)) {
				filePath = filePath.substring(1);
			}
		}

		return filePath;
	}

	public static String removeTrailingSeparator(String filePath) {
		if (!StringUtil.isEmpty(filePath)) {
			if (StringUtil.endsWith(filePath, "/", false)) {
				return filePath.substring(0, filePath.length() - 1);
			}
		}

		return filePath;
	}

	/**
	 * Empty input gives "". Otherwise "/" is appended unless the path ends with "/" or
	 * File.separator, so "dir" becomes "dir/".
	 */
	public static String ensureTrailingSlash(String filePath) {
		return ensureSeparatorOrDefault(filePath, "");
	}

	public static String ensureSeparatorOrDefault(String filePath, String defaultPath) {
		if (StringUtil.isEmpty(filePath)) {
			return defaultPath;
		}

		if (!hasTrailingSeparator(filePath)) {
			filePath += "/";
		}

		return filePath;
	}

	public static String getPathSeparator(SearchOptions searchOptions) {
		// URL-based types use "/"; all others use the platform File.separator.
		return (FileListFactory.isUrlBased(searchOptions)) ? "/" : File.separator;
	}

	public static String joinPaths(String path1, String path2) {
		return joinPathsWith(path1, path2, "/");
	}

	/**
	 * A delimiter is inserted only when neither side has a separator at the joint, and an empty
	 * side yields the other. "a" and "b" give "a/b", while "a/" and "/b" give "a//b".
	 */
	public static String joinPathsWith(String path1, String path2, String folderDelimiter) {
		if (StringUtil.isEmpty(path1) && StringUtil.isEmpty(path2)) {
			return "";
		} else if (StringUtil.isEmpty(path1)) {
			return path2;
		} else if (StringUtil.isEmpty(path2)) {
			return path1;
		} else {
			if (!hasTrailingSeparator(path1) && !hasLeadingSeparator(path2)) {
				return path1 + folderDelimiter + path2;
			} else {
				return path1 + path2;
			}
		}
	}

	// ------------------------------

	public static boolean isRecursiveListing(FinderConfig finderConfig) throws ExcelException {
		// Recursive only when IncludeSubdirectories is true and DirectoryRetrievalDepth is not 0;
		// a missing depth defaults to -1, which passes.
		return (finderConfig.getBoolean("IncludeSubdirectories", false) && (finderConfig.getInt("DirectoryRetrievalDepth", -1) != 0));
	}

	/**
	 * Retrieve entries within this folder.
	 *
	 * @param fileSystem
	 * @param baseEntry
	 * 
	 * @return list with retrieved entries, empty for known listing error codes
	 * @throws ExcelException
	 */
	public static FileList fetchDirectoryEntries(FileSystem fileSystem, FileEntry baseEntry) throws ExcelException {
		try {
			return fileSystem.listEntries(baseEntry);
		} catch (ListingException ex) {
			// The five codes below yield an empty list, and any other code is rethrown.
			// getFileType therefore sees such a folder as empty, ending in UNKNOWN, instead of
			// taking its exception path.
			int errorCode = ex.getErrorCode();
			
			if (errorCode == 524290) {
				return FileListFactory.empty();
			}

			if (errorCode == 524294) {
				return FileListFactory.empty(); 
			}
			
			if (errorCode == 524289) {
				return FileListFactory.empty(); 
			}		
			
			if (errorCode == 524291) {
				return FileListFactory.empty(); 
			}

			if (errorCode == 524292) {
				return FileListFactory.empty(); 
			}	
			throw ex;
		}
	}

	/**
	 * Creates a prepared parser for the given string using
	 * StringProcessingOptions=3.
	 *
	 * @return The prepared parser.
	 */
	public static TextParser createConfiguredParser(String stringToParse) {

		TextParser parserConfigured = new TextParser();
		parserConfigured.setEnabled(true);
		parserConfigured.addOption("StringProcessingOptions=3");
		parserConfigured.setInput(stringToParse);
		// prepare is called only after the option and input are set.
		parserConfigured.prepare();

		return parserConfigured;
	}

}
