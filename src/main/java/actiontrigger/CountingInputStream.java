/*
 * Wraps another input stream and keeps a running total of the bytes read or skipped through it,
 * while every other call passes straight to the source.
 */
package actiontrigger;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream
    extends InputStream
{
    private final InputStream source;
    private volatile long bytesRead = 0;

    public CountingInputStream (final InputStream source)
    {
        this.source = source;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    @Override
    public int read() throws IOException {
        final int ret = source.read();

        // A return of -1 marks end of stream and adds nothing to the count.
        if (ret>=0) {
            countBytes(1);
        }

        return ret;
    }

    @Override
    public int read(final byte[] b) throws IOException {
        // countBytes adds only non-negative results, so an end-of-stream -1 passes back to the
        // caller unchanged without lowering the total.
        return (int) countBytes(source.read (b));
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        return (int) countBytes(source.read (b, off, len));
    }

    @Override
    public long skip(long arg0) throws IOException {
        return (int) countBytes(source.skip(arg0));
    }

    @Override
    public int available() throws IOException {
        return source.available();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    @Override
    public void mark(final int readLimit) {
        source.mark (readLimit);
    }

    /**
     * The total is not rolled back, so bytes read again after reset are counted again.
     */
    @Override
    public void reset() throws IOException {
        source.reset();
    }

    @Override
    public boolean markSupported() {
        return source.markSupported();
    }

    protected long countBytes (final long n) {
        bytesRead += Math.max (n, 0);
        return n;
    }
}
