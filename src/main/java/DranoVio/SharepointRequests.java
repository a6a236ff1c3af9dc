package DranoVio;

import com.jayway.jsonpath.JsonPath;
import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.List;
import java.util.Map;

/**
 * The SharePoint REST requests on the site at StorageBaseURL, with the Bearer token
 * OAuthAccessToken of the file settings: a folder's Folders and Files, a file's $value, and
 * Files/add(overwrite=true). A path sprest://Shared Documents/book.xlsx is the file at
 * &lt;site path&gt;/Shared Documents/book.xlsx. A 401 answer fails with the code "401".
 */
public class SharepointRequests implements Connector {
  private final FinderConfig config;
  private final HttpClient client;

  public SharepointRequests(FinderConfig config, ConnectorConfig connectorConfig) {
    this.config = config;
    // A null ConnectorConfig falls back to a default one, whose client is used for every request.
    this.client = (connectorConfig == null ? new ConnectorConfig() : connectorConfig).getClient();
  }

  @Override
  public FileList listEntries(FileEntry folder) throws ExcelException {
    String path = serverPath(folder.getPath());
    FileList list = new FileList();
    // Folders are requested before Files, so subfolders come first in the list; the flag passed to
    // FileEntry is true only on the Files pass.
    for (String kind : new String[] { "Folders", "Files" }) {
      String json = new String(send(HttpRequest.newBuilder(api("GetFolderByServerRelativeUrl", path, "/" + kind)).GET()),
          StandardCharsets.UTF_8);
      List<Map<String, Object>> items = JsonPath.read(json, "$.value");
      for (Map<String, Object> item : items) {
        Object modified = item.get("TimeLastModified");
        // A missing TimeLastModified gives 0; otherwise the ISO instant is parsed into epoch
        // milliseconds.
        list.addEntry(new FileEntry(folder.getType(), toUri((String) item.get("ServerRelativeUrl")),
            (String) item.get("Name"), kind.equals("Files"),
            modified == null ? 0 : Instant.parse(modified.toString()).toEpochMilli()));
      }
    }
    return list;
  }

  @Override
  public void download(String path, File target) throws ExcelException {
    byte[] data = send(HttpRequest.newBuilder(api("GetFileByServerRelativeUrl", serverPath(path), "/$value")).GET());
    try {
      Files.write(target.toPath(), data);
    } catch (Exception e) {
      throw ExceptionFactory.wrap(e);
    }
  }

  @Override
  public void upload(String path, File source, String contentType) throws ExcelException {
    String file = serverPath(path);
    // The last slash splits folder and file name: "/sites/team/Shared Documents/book.xlsx" gives
    // the folder "/sites/team/Shared Documents" and the name "book.xlsx".
    int slash = file.lastIndexOf('/');
    try {
      // The file name sits inside a quoted OData literal, so it is encoded like the path argument;
      // overwrite=true replaces a file that already exists.
      send(HttpRequest.newBuilder(api("GetFolderByServerRelativeUrl", file.substring(0, slash),
          "/Files/add(url='" + encode(file.substring(slash + 1)) + "',overwrite=true)"))
          .header("Content-Type", contentType).POST(HttpRequest.BodyPublishers.ofFile(source.toPath())));
    } catch (java.io.FileNotFoundException e) {
      throw ExceptionFactory.wrap(e);
    }
  }

  @Override
  public void close() {
  }

  private String base() {
    // A trailing slash is dropped so that appending "/_api/web/" does not double it.
    String base = StringUtil.ifEmpty(config.getProperties().get("StorageBaseURL"), "");
    return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
  }

  /** The server-relative path of a sprest:// path: the site's path, then the path after the prefix. */
  private String serverPath(String uri) {
    // Math.min keeps substring in range when the uri is shorter than the prefix; the path is then
    // empty and the result is the site path alone.
    String path = uri.substring(Math.min(uri.length(), SharepointRestDriver.INSTANCE.getPrefix().length()));
    path = path.replaceAll("^/+|/+$", "");
    return sitePath() + (path.isEmpty() ? "" : "/" + path);
  }

  private String sitePath() {
    return StringUtil.ifEmpty(URI.create(base()).getPath(), "").replaceAll("/+$", "");
  }

  private String toUri(String serverRelativeUrl) {
    // Reverses serverPath: "/sites/team/Shared Documents/x" with the site "/sites/team" becomes
    // the prefix followed by "Shared Documents/x".
    return SharepointRestDriver.INSTANCE.getPrefix() + serverRelativeUrl.substring(sitePath().length()).replaceAll("^/+", "");
  }

  private URI api(String function, String path, String rest) {
    return URI.create(base() + "/_api/web/" + function + "('" + encode(path) + "')" + rest);
  }

  private static String encode(String s) {
    // Single quotes are doubled for the OData literal before URL encoding. URLEncoder writes a
    // space as "+", which is turned into "%20"; a literal plus was already encoded as "%2B", so it
    // is not affected.
    return URLEncoder.encode(s.replace("'", "''"), StandardCharsets.UTF_8).replace("+", "%20");
  }

  private byte[] send(HttpRequest.Builder request) throws ExcelException {
    HttpResponse<byte[]> response;
    try {
      response = client.send(request.header("Accept", "application/json;odata=nometadata")
          .header("Authorization", "Bearer " + StringUtil.ifEmpty(config.getProperties().get("OAuthAccessToken"), "")).build(),
          HttpResponse.BodyHandlers.ofByteArray());
    } catch (Exception e) {
      throw ExceptionFactory.wrap(e);
    }
    if (response.statusCode() < 300) {
      return response.body();
    }
    String body = new String(response.body(), StandardCharsets.UTF_8);
    // Uses the error text found at that path in the JSON body, or the raw body when none is found.
    String message = "SharePoint answered HTTP " + response.statusCode() + ": "
        + StringUtil.ifEmpty(RefreshOperation.read(body, "/json/error/message/value"), body);
    if (response.statusCode() == 404) {
      throw new ListingException(ListingException.NOT_FOUND, message);
    }
    throw new ExcelException(String.valueOf(response.statusCode()), message);
  }
}
