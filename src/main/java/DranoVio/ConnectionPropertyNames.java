package DranoVio;

/**
 * Names of connection properties the code reads by constant.
 */
public final class ConnectionPropertyNames {
  private ConnectionPropertyNames() {
  }

  public static final String AZURE_TENANT = "AzureTenant";
}
