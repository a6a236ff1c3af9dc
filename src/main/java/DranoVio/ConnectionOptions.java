/*
 * Holds connection settings as package-visible fields: index starts at -1, the text fields at null
 * and every flag at false.
 */
package DranoVio;

// CHECKSTYLE:OFF
public class ConnectionOptions {

    int index = -1;

    String name = null;

    String path = null;

    String host = null;

    boolean secure = false;

    String user = null;

    String password = null;

    boolean ssl = false;

    boolean verbose = false;
}
