package DranoVio;

/**
 * A target that takes bytes.
 */
interface DataSink {

  void write(byte[] buffer, int offset, int length);
}
