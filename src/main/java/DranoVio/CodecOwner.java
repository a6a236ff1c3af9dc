package DranoVio;

/**
 * The component a ByteCodecAdapter belongs to.
 */
public interface CodecOwner {
}
