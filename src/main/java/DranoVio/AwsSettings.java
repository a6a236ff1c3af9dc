package DranoVio;

/**
 * The Amazon S3 settings of the connection, copied into the file settings of an s3:// location.
 */
public final class AwsSettings {
  private static final String[] NAMES = { "AWSAccessKey", "AWSSecretKey", "AWSRoleARN", "AWSRegion", "AWSSessionToken" };

  private AwsSettings() {
  }

  public static void applyTo(ConnectionProperties2 properties, ExcelConnection connection) {
    for (String name : NAMES) {
      // A value already set on the location wins. The connection only fills in names left empty.
      if (StringUtil.isEmpty(properties.get(name)) && !StringUtil.isEmpty(connection.getProperty(name))) {
        properties.set(name, connection.getProperty(name));
      }
    }
  }
}
