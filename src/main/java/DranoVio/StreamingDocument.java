package DranoVio;

/**
 * The document behind a streaming workbook source.
 */
public class StreamingDocument extends XmlDocument {
  public StreamingDocument(Object source, Object lock) {
    super(source, lock);
  }
}
