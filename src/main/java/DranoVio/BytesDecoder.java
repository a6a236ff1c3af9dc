package DranoVio;

/**
 * Decodes base64 text into a ByteWriter.
 */
class BytesDecoder {

  void decode(String text, ByteWriter out) {
    // Appends to out without clearing it first.
    out.write(NumberParser.decodeBase64(text));
  }
}
