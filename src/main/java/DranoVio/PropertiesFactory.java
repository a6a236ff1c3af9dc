package DranoVio;

/**
 * Makes property bags: an empty one, or a copy of another bag's values.
 */
public final class PropertiesFactory {
  private PropertiesFactory() {
  }

  public static ConnectionProperties2 create() {
    return new ConnectionProperties2();
  }

  /**
   * Later sets on the copy leave source unchanged.
   */
  public static ConnectionProperties2 create(ConnectionProperties2 source) {
    ConnectionProperties2 copy = new ConnectionProperties2();
    for (String name : source.getNames()) {
      copy.set(name, source.getObject(name));
    }
    return copy;
  }
}
