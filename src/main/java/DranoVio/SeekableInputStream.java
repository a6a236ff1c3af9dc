/*
 * Wraps an InputStream as a read-only RandomSource that seeks by resetting to a mark placed at the
 * start and then skipping forward. Every constructor marks the stream when attaching it, with
 * Integer.MAX_VALUE as the default mark limit. The file constructors wrap a BufferedInputStream,
 * which supports mark; a given stream can seek only if it supports mark itself. position counts
 * the bytes read or skipped from the start and is the base for relative seeks.
 */
package DranoVio;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SeekableInputStream implements RandomSource
{
    protected InputStream stream;
    protected long position = 0;
    protected int markLimit;

    public SeekableInputStream(String filePath) throws FileNotFoundException
    {
        this.attach(new BufferedInputStream(new FileInputStream(filePath)), Integer.MAX_VALUE);
    }

    public SeekableInputStream(String filePath, int markLimit) throws FileNotFoundException
    {
        this.attach(new BufferedInputStream(new FileInputStream(filePath)), markLimit);
    }

    public SeekableInputStream(InputStream s)
    {
        this.attach(s, Integer.MAX_VALUE);
    }

    public SeekableInputStream(InputStream s, int markLimit)
    {
        this.attach(s, markLimit);
    }

    private void attach(InputStream s, int markLimit)
    {
        this.stream = s;
        this.markLimit = markLimit;
        // The mark must be set before any read, because every seek resets to it.
        this.markStream();
    }

    private void markStream()
    {
        if (this.canSeek())
        {
            // If more than markLimit bytes are read after the mark, a later reset may fail with an
            // IOException.
            this.stream.mark(this.markLimit);
        }
    }

    @Override
    public boolean canSeek()
    {
        return this.stream.markSupported();
    }

    @Override
    public void seek(long offset, SeekOrigin origin) throws IOException
    {
        if (this.canSeek())
        {
            // Each seek starts over from the mark, so every case skips from the start of the
            // stream, not from the current spot.
            this.stream.reset();
            switch (origin)
            {
                case CURRENT:
                    // From position 100, seek(20, CURRENT) sets position to 120 and skips 120
                    // bytes after the reset.
                    this.position += offset;
                    this.stream.skipNBytes(this.position);
                    break;
                case BEGIN:
                    this.position = offset;
                    this.stream.skipNBytes(offset);
                    break;
                case END:
                    // After the reset available() is the length, and offset the distance back from
                    // the end.
                    this.position = this.getAvailable() - offset;
                    this.stream.skipNBytes(this.position);
                    break;
                default:
                    break;
            }
        }
        else
        {
            throw new IOException("Seek/reset is not supported.");
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException
    {
        int readBytes = this.stream.read(buffer, offset, count);

        // At end of stream read returns -1, which leaves position unchanged.
        this.position += (readBytes == -1 ? 0 : readBytes);
        return readBytes;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException
    {
        // not supported by this stream
    }

    @Override
    public void close() throws IOException
    {
        this.stream.close();
    }

    @Override
    public void flush() throws IOException
    {
        // do nothing
    }

    public long getAvailable() throws IOException
    {
        return this.stream.available();
    }
}
