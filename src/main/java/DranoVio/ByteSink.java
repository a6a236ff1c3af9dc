package DranoVio;

/**
 * An object that writes bytes to some target.
 */
public interface ByteSink {
    void flush();

    /**
     * Writes 'length' bytes from 'buffer' to the target, starting
     * at 'offset'.
     */
    void write(byte[] buffer, int offset, int length);

    /**
     * Takes the same buffer, offset and length arguments as write.
     */
    void writeChunk(byte[] buffer, int offset, int length);

    /**
     * Sets the target that later writes go to.
     */
    void attach( SinkTarget target );
}
