/*
 * Runs the jdbc:excel driver against a local OAuthSharepointServer that serves a temporary site
 * folder with two workbooks, one OAuth client and one user. The tests cover the OAuth procedures
 * (authorization URL, code exchange, refresh) and the client, password and certificate-assertion
 * sign-ins. They also cover reading and writing workbooks over the sprest scheme, token storage in
 * a file or registry location, and the error messages the driver passes on. server.getGrants lists
 * each grant type the token endpoint served, which shows whether a token was reused, refreshed or
 * fetched again.
 */
package DranoVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.DisabledOnOs;
import org.junit.jupiter.api.condition.OS;
import org.junit.jupiter.api.io.TempDir;
import stubs.OAuthSharepointServer;

/** Sign-in (the OAuth procedures, InitiateOAuth) and SharePoint REST workbooks against the stand-in. */
class OAuthSharepointTest {
  @TempDir
  Path dir;

  private OAuthSharepointServer server;
  private File docs;

  @BeforeEach
  void start() throws Exception {
    // Each test gets a fresh folder and server, so stored tokens and recorded grants never carry
    // over between tests.
    docs = dir.resolve("site").toFile();
    new File(docs, "Shared Documents").mkdirs();
    book(new File(docs, "Shared Documents/book.xlsx"), "Sheet1", "Alice", "Bob");
    book(new File(docs, "Shared Documents/other.xlsx"), "Data", "x");
    server = new OAuthSharepointServer(docs, 0);
    // Registers the client and user that the OAuth settings below sign in with.
    server.addClient("client1", "secret1");
    server.addUser("user1", "pass1");
  }

  @AfterEach
  void stop() {
    server.stop();
  }

  /**
   * Column A holds the header Name, then one name per row, so book.xlsx's Sheet1 reads as RowId 2
   * Alice and RowId 3 Bob.
   */
  private static void book(File file, String sheet, String... names) throws Exception {
    try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
      XSSFSheet s = wb.createSheet(sheet);
      s.createRow(0).createCell(0).setCellValue("Name");
      for (int i = 0; i < names.length; i++) {
        s.createRow(i + 1).createCell(0).setCellValue(names[i]);
      }
      wb.write(out);
    }
  }

  private String oauth() {
    // Client credentials plus the server's authorize and token endpoints, shared by the local and
    // SharePoint connections.
    return "OAuthClientId=client1;OAuthClientSecret=secret1;OAuthAuthorizationURL=" + server.getUrl()
        + "/authorize;OAuthAccessTokenURL=" + server.getUrl() + "/token;";
  }

  /** A connection to a workbook or folder of the stand-in's site. */
  private String sharepoint(String path, String more) {
    // The workbook path lies under the site's Shared Documents library, and an empty path names
    // the folder itself. Tokens are kept in oauth.txt in the test folder, which several tests read
    // back.
    return "URI=sprest://Shared Documents/" + path + ";SharepointUrl=" + server.getUrl() + OAuthSharepointServer.SITE
        + ";OAuthSettingsLocation=" + dir.resolve("oauth.txt") + ";" + oauth() + more;
  }

  /** Runs the statements on one connection; the rows of the last as "a|b" lines, or its count. */
  private List<String> run(String props, String... sqls) throws SQLException {
    return JdbcRows.run("jdbc:excel:" + props, sqls);
  }

  /** The value of a column of the first row. */
  private static String value(List<String> rows, String column) {
    // Split with limit -1 keeps trailing empty fields, so an empty last column still lines up with
    // its header.
    List<String> head = List.of(rows.get(0).split("\\|", -1));
    return rows.get(1).split("\\|", -1)[head.indexOf(column)];
  }

  private String local() {
    // A plain folder connection; it needs only the OAuth settings to run the EXEC procedures.
    return "URI=" + dir + ";" + oauth();
  }

  private String authorizationUrl() throws SQLException {
    return value(run(local(), "EXEC GetOAuthAuthorizationURL CallbackURL='http://127.0.0.1/cb', Scope='Files.Read', State='s1'"), "URL");
  }

  /** The code the stand-in's /authorize redirects with. */
  private static String code(String url) throws Exception {
    // HttpClient does not follow redirects by default, so the response is the server's redirect
    // with its Location header.
    HttpResponse<Void> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
        HttpResponse.BodyHandlers.discarding());
    String location = r.headers().firstValue("Location").orElseThrow();
    assertTrue(location.endsWith("&state=s1"), location);
    // Keeps the value of the code parameter, up to the next & or the end of the URL.
    return location.replaceAll(".*code=([^&]+).*", "$1");
  }

  @Test
  void getOAuthAuthorizationUrl() throws Exception {
    String url = authorizationUrl();
    // The callback URL is percent-encoded in redirect_uri, while client id, scope and state pass
    // through as given.
    assertEquals(server.getUrl() + "/authorize?response_type=code&client_id=client1&redirect_uri=http%3A%2F%2F127.0.0.1%2Fcb"
        + "&scope=Files.Read&state=s1", url);
  }

  @Test
  void accessTokenAndRefresh() throws Exception {
    // The verifier is a fresh code from the authorize endpoint, sent with the same callback URL as
    // the authorization request.
    List<String> token = run(local(), "EXEC GetOAuthAccessToken GrantType='CODE', Verifier='" + code(authorizationUrl())
        + "', CallbackURL='http://127.0.0.1/cb'");
    assertNotNull(value(token, "OAuthAccessToken"));
    assertEquals("3600", value(token, "ExpiresIn"));
    List<String> refreshed = run(local(), "EXEC RefreshOAuthAccessToken OAuthRefreshToken='" + value(token, "OAuthRefreshToken") + "'");
    assertNotEquals(value(token, "OAuthAccessToken"), value(refreshed, "OAuthAccessToken"));
    // One grant each: the code exchange, then the refresh.
    assertEquals(List.of("authorization_code", "refresh_token"), server.getGrants());
  }

  @Test
  void readSharepointWorkbooks() throws Exception {
    String azureAd = "AuthScheme=AzureAD;OAuthGrantType=CLIENT;";
    assertEquals(List.of("RowId|Name", "2|Alice", "3|Bob"), run(sharepoint("book.xlsx", azureAd), "SELECT * FROM Sheet1"));
    assertEquals(List.of("TableName", "Sheet1"), run(sharepoint("book.xlsx", azureAd), "SELECT TableName FROM sys_tables"));
    // With an empty path the URI is the folder, so each workbook is a schema named by its file,
    // under the catalog Excel.
    assertEquals(List.of("CatalogName|SchemaName|TableName", "Excel|book.xlsx|Sheet1", "Excel|other.xlsx|Data"),
        run(sharepoint("", "AuthScheme=AzurePassword;User=user1;Password=pass1;OAuthSettingsLocation=memory://sharepoint"), "SELECT CatalogName, SchemaName, TableName FROM sys_tables ORDER BY SchemaName"));
    // The two AzureAD client runs needed only one client_credentials grant, so the second reused
    // the token stored in oauth.txt; the password sign-in took its own.
    assertEquals(List.of("client_credentials", "password"), server.getGrants());
  }

  @Test
  void theUrlsUserAndPasswordWinOverTheEmptyOnesAHostGives() throws Exception {
    // H2's Shell passes user and password (empty unless given) besides the URL
    try (Connection c = DriverManager.getConnection("jdbc:excel:" + sharepoint("book.xlsx", "AuthScheme=AzurePassword;User=user1;Password=pass1"), "", "")) {
      assertTrue(c.createStatement().executeQuery("SELECT * FROM Sheet1").next());
    }
  }

  @Test
  void writeBackToSharepoint() throws Exception {
    String props = sharepoint("book.xlsx", "AuthScheme=AzureAD;OAuthGrantType=CLIENT;");
    // With no ContentTypeMap set, the upload goes out as binary/octet-stream.
    assertEquals(List.of("count 1"), run(props, "UPDATE Sheet1 SET Name = 'Carol' WHERE Name = 'Bob'"));
    assertEquals("binary/octet-stream", server.getContentType("Shared Documents/book.xlsx"));
    String xlsx = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    // ContentTypeMap maps the .xlsx extension to the spreadsheet media type used for the upload.
    assertEquals(List.of("count 1"), run(props + ";ContentTypeMap=.xlsx=" + xlsx, "INSERT INTO Sheet1 (Name) VALUES ('Dan')"));
    assertEquals(xlsx, server.getContentType("Shared Documents/book.xlsx"));
    // Dan gets RowId 4 after Alice and Carol, so both writes reached the site.
    assertEquals(List.of("RowId|Name", "2|Alice", "3|Carol", "4|Dan"), run(props, "SELECT * FROM Sheet1"));
  }

  @Test
  void initiateOAuthStoresAndRefreshesTheToken() throws Exception {
    // Tokens issued from now on expire after one second.
    server.setTokenLifetime(1);
    String props = sharepoint("book.xlsx", "AuthScheme=AzurePassword;User=user1;Password=pass1;InitiateOAuth=GETANDREFRESH");
    // The first run signs in with the password and stores the token in oauth.txt.
    run(props, "SELECT * FROM Sheet1");
    Properties stored = new Properties();
    try (FileInputStream in = new FileInputStream(dir.resolve("oauth.txt").toFile())) {
      stored.load(in);
    }
    // Waits past the one-second lifetime, so the stored token has expired.
    Thread.sleep(1100);
    assertEquals(3, run(props, "SELECT * FROM Sheet1").size());
    // The second run refreshes the token instead of signing in again with the password.
    assertEquals(List.of("password", "refresh_token"), server.getGrants());
    String refreshed = Files.readString(dir.resolve("oauth.txt"));
    // The file now holds a new access token and still a refresh token.
    assertTrue(!refreshed.contains(stored.getProperty("OAuthAccessToken")) && refreshed.contains("OAuthRefreshToken="), refreshed);
  }

  @Test
  @DisabledOnOs(OS.WINDOWS)
  void tokenAtARegistryLocation() throws Exception {
    // the stand-in reg (first on the tests' PATH) answers from REG_DATA
    run(sharepoint("book.xlsx", "AuthScheme=AzurePassword;User=user1;Password=pass1;InitiateOAuth=GETANDREFRESH"), "SELECT * FROM Sheet1");
    // Reads back the refresh token that the first run stored in oauth.txt.
    Properties stored = new Properties();
    try (FileInputStream in = new FileInputStream(dir.resolve("oauth.txt").toFile())) {
      stored.load(in);
    }
    // Writes one line in the form the reg command prints: key path, value name, type REG_SZ and
    // data, separated by tabs.
    Files.writeString(Path.of(System.getenv("REG_DATA")), "HKEY_CURRENT_USER\\Software\\DranoVio\\oauth\tOAuthRefreshToken\tREG_SZ\t"
        + stored.getProperty("OAuthRefreshToken") + "\n");
    // The REFRESH run gives no user or password; the recorded grants show its token came from
    // refreshing the one at the registry location.
    assertEquals(3, run(sharepoint("book.xlsx", "InitiateOAuth=REFRESH;OAuthSettingsLocation=registry://Software\\DranoVio\\oauth"),
        "SELECT * FROM Sheet1").size());
    assertEquals(List.of("password", "refresh_token"), server.getGrants());
  }

  /** A PKCS#12 file with an RSA key and its self-signed certificate, made with keytool. */
  private File pfx() throws Exception {
    File file = dir.resolve("jwt.pfx").toFile();
    // keytool makes a 2048-bit RSA key and a self-signed certificate for CN=jwt; the store and the
    // key share the password pfxpass.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "jwt",
        "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=jwt", "-validity", "2", "-storetype", "PKCS12",
        "-keystore", file.getPath(), "-storepass", "pfxpass", "-keypass", "pfxpass").redirectErrorStream(true).start();
    assertEquals(0, p.waitFor());
    // Registers the certificate under client2, so the server can check assertions signed with its
    // key; "*" is passed as the subject argument.
    server.addCertificate("client2", new KeyInfo("PFXFILE", file.getPath(), "pfxpass", "*", null).getCertificate());
    return file;
  }

  private String certScheme(File pfx, String password) {
    // Switches to client2 with an empty secret and adds the PKCS#12 file and its password for the
    // signed client assertion.
    return sharepoint("book.xlsx", "AuthScheme=AzureServicePrincipalCert;OAuthClientId=client2;OAuthClientSecret=;OAuthJWTCert="
        + pfx + ";OAuthJWTCertType=PFXFILE;OAuthJWTCertPassword=" + password);
  }

  @Test
  void clientAssertionSignedWithTheCertificate() throws Exception {
    assertEquals(List.of("RowId|Name", "2|Alice", "3|Bob"), run(certScheme(pfx(), "pfxpass"), "SELECT * FROM Sheet1"));
    // A single client_credentials grant shows the signed assertion was accepted.
    assertEquals(List.of("client_credentials"), server.getGrants());
  }

  private String error(String props, String sql) {
    // Returns the message of the SQLException the run has to throw.
    return assertThrows(SQLException.class, () -> run(props, sql)).getMessage();
  }

  @Test
  void tokenEndpointErrorsArriveWithTheServersDescription() throws Exception {
    // The server's description of a bad code starts the message unchanged.
    assertTrue(error(local(), "EXEC GetOAuthAccessToken GrantType='CODE', Verifier='wrong', CallbackURL='http://127.0.0.1/cb'")
        .startsWith("AADSTS70000: The provided authorization code is invalid"));
    assertTrue(error(sharepoint("book.xlsx", "AuthScheme=AzurePassword;User=user1;Password=bad"), "SELECT * FROM Sheet1")
        .startsWith("AADSTS50126"));
  }

  @Test
  void sharepointRefusalsAndTokenRules() throws Exception {
    String azureAd = "AuthScheme=AzureAD;OAuthGrantType=CLIENT;";
    assertEquals("The [Create Sheet] operation is not supported for cloud sources.",
        error(sharepoint("book.xlsx", azureAd), "CREATE TABLE [book.xlsx].[New] (a VARCHAR(10))"));
    // A second SharepointUrl later in the string takes effect, and its ftp scheme is refused.
    assertEquals("StorageBaseURL must start with 'http://' or 'https://'. Examples: https://subdomain.sharepoint.com",
        error(sharepoint("book.xlsx", azureAd + "SharepointUrl=ftp://127.0.0.1/x"), "SELECT * FROM Sheet1"));
    // With InitiateOAuth=OFF the given token is sent as it is, and the site's 401 is reported.
    assertTrue(error(sharepoint("book.xlsx", "InitiateOAuth=OFF;OAuthAccessToken=forged"), "SELECT * FROM Sheet1")
        .startsWith("SharePoint answered HTTP 401"));
    // The fresh folder has no oauth.txt yet, so REFRESH finds neither a valid token nor a refresh
    // token.
    assertEquals("The OAuth access token has expired and there is no OAuthRefreshToken to refresh it with.",
        error(sharepoint("book.xlsx", "InitiateOAuth=REFRESH"), "SELECT * FROM Sheet1"));
    // a stored token the site refuses (401) is replaced by a new one
    Files.writeString(dir.resolve("oauth.txt"), "OAuthAccessToken=stale\nOAuthExpiresIn=3600\nOAuthTokenTimestamp="
        + System.currentTimeMillis() + "\n");
    // 3 lines: the header plus Alice and Bob.
    assertEquals(3, run(sharepoint("book.xlsx", azureAd), "SELECT * FROM Sheet1").size());
    assertTrue(!Files.readString(dir.resolve("oauth.txt")).contains("=stale"));
  }

  @Test
  void certificateErrors() throws Exception {
    File pfx = pfx();
    // A wrong store password fails when the PKCS#12 file is loaded.
    assertTrue(error(certScheme(pfx, "wrong"), "SELECT * FROM Sheet1").startsWith("Cannot load certificate store"));
    // The replace leaves OAuthJWTCert empty, which the AzureServicePrincipalCert scheme refuses.
    assertEquals("The OAuthJWTCert connection property is required to connect with the AzureServicePrincipalCert auth scheme.",
        error(certScheme(pfx, "pfxpass").replace("OAuthJWTCert=" + pfx, "OAuthJWTCert="), "SELECT * FROM Sheet1"));
  }
}
