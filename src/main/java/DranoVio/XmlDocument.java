package DranoVio;

/**
 * The document behind a workbook source: where it comes from (null: the file of the options) and
 * the lock that guards it.
 */
public class XmlDocument {
  protected final Object source;
  protected final Object lock;

  public XmlDocument(Object source, Object lock) {
    this.source = source;
    this.lock = lock;
  }
}
