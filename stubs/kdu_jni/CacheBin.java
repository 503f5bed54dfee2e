// Part of the stand-in for the Kakadu JPEG 2000 native library (kdu_jni), which can't be had (no
// Kakadu class of its own): a data-bin of a Kdu_cache, the bytes given so far, which of them, and its
// length once its final part came.
package kdu_jni;

import java.util.Arrays;
import java.util.BitSet;

final class CacheBin {
    private byte[] bytes = new byte[0];
    private final BitSet given = new BitSet();
    private long length = -1;

    void add(byte[] data, int offset, int count, boolean isFinal) {
        if (offset + count > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(offset + count, bytes.length * 2));
        }
        System.arraycopy(data, 0, bytes, offset, count);
        given.set(offset, offset + count);
        if (isFinal) {
            length = offset + count;
        }
    }

    boolean isComplete() {
        return length >= 0 && given.nextClearBit(0) >= length;
    }

    /** The bytes given from the start of the bin without a gap. */
    byte[] getPrefix() {
        int end = given.nextClearBit(0);
        if (length >= 0) {
            end = (int) Math.min(end, length);
        }
        return Arrays.copyOf(bytes, end);
    }
}
