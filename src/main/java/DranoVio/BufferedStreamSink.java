/*
 * Adds to the stream base methods to open an output stream, write numbered byte ranges and ints,
 * and ask whether a numbered stream is flushed.
 */
package DranoVio;

import java.io.OutputStream;

interface BufferedStreamSink extends StreamBase
{
	OutputStream openStream(int flags, boolean isEncrypted);
	void writeBytes(int num, byte[] streamBuffer, int pos, int bytesRead);
	void writeInt(int num, int pos);
	boolean isFlushed(int num);
}
