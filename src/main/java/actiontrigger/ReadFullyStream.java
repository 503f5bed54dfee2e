/*
 * Meets each bulk read and skip by calling the single-byte read repeatedly, so a call returns
 * fewer bytes than requested only at the end of the stream.
 */
package actiontrigger;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decorator stream which loops calls to read in order to return the number of bytes requested by the caller
 *
 */
class ReadFullyStream extends CountingInputStream {

    public ReadFullyStream(InputStream wrapped) {
        super(wrapped);
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int count = 0;
        boolean eof = false;
        while (count < len) {
            int nextByte = read();
            if (nextByte < 0) {
                eof = true;
                break;
            } else {
                b[off + count] = (byte) nextByte;
                count++;
            }
        }

        // Example: with 3 bytes left and len 10 this returns 3, and the next call returns -1; a
        // len of 0 returns 0 without reading.
        return count > 0 ? count : eof ? -1 : 0;
    }

    @Override
    public long skip(long n) throws IOException {
        long count = 0;
        boolean eof = false;
        // Skipped bytes are read one at a time through read() and thrown away, not passed to the
        // wrapped stream's skip.
        while (count < n) {
            int y = read();
            if (y < 0) {
                eof = true;
                break;
            } else {
                count++;
            }
        }

        return count > 0 ? count : eof ? -1L : 0L;
    }

}
