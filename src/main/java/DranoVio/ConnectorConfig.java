package DranoVio;

import java.net.http.HttpClient;

/**
 * What a connector's HTTP requests share: the client that sends them.
 */
public class ConnectorConfig {
  /**
   * One client serves every request of the connector. Redirects are followed, except from HTTPS to
   * HTTP.
   */
  private final HttpClient client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();

  public HttpClient getClient() {
    return client;
  }
}
