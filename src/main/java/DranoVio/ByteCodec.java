package DranoVio;

/**
 * A codec that turns bytes or text into their coded form.
 */
public interface ByteCodec {
}
