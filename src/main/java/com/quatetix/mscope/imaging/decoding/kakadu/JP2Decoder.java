/*
 * Decodes JP2 data held in a byte array by feeding it to Kakadu through an in-memory compressed
 * source. The static decode runs the whole lifecycle: it constructs the decoder, opens a JP2
 * family source over the bytes, and hands the decoder to the operation as an ImageResult. It then
 * closes and destroys the decoder even if the operation throws.
 */
package com.quatetix.mscope.imaging.decoding.kakadu;

import com.quatetix.mscope.common.Destroyable;

import kdu_jni.Jp2_family_src;
import kdu_jni.KduException;
import kdu_jni.Kdu_compressed_source_nonnative;

/**
 * Decodes a JP2 file represented by a byte array.
 *
 */
class JP2Decoder extends KakaduJpxDecoder implements Destroyable {
    private final ByteSource byteSource;
    private Jp2_family_src familySource = null;

    public JP2Decoder(byte[] data) {
        byteSource = new ByteSource(data);
    }

    @Override
    public void destroy() {
        byteSource.destroy();
    }

    @Override
    public void open() throws KduException {
        // createJp2Family throws while familySource is null, so the family source is set up before
        // the base open runs.
        familySource = new Jp2_family_src();
        familySource.Open(byteSource);
        super.open();
    }

    @Override
    public void close() {
        // The base decoder is closed before the family source it reads from, and familySource is
        // reset only if Close succeeds.
        super.close();
        if (familySource != null) {
            try {
                familySource.Close();
                familySource = null;
            } catch (KduException ignored) {
            }
        }
    }

    @Override
    protected Jp2_family_src createJp2Family() {
        if (familySource == null) {
            throw new IllegalStateException("Decoder has not been opened yet.");
        }
        return familySource;
    }

    public static <R> R decode(byte[] jp2Data, DecodeOperation<R> operation) throws KduException, KakaduUnavailableException {
        JP2Decoder decoder = null;
        try {
            decoder = new JP2Decoder(jp2Data);
            decoder.open();
            return operation.apply(decoder);
        } finally {
            if (decoder != null) {
                decoder.close();
                decoder.destroy();
            }
        }
    }

    /**
     * Serves reads from the byte array by position; tile-header and precinct scoping are not
     * supported and return false.
     */
    private static class ByteSource extends Kdu_compressed_source_nonnative implements Destroyable {
        private byte[] data;
        private long position;

        ByteSource(byte[] data) {
            this.data = data;
        }

        @Override
        public void destroy() {
            // Drops the reference to the caller's array before closing the source.
            data = new byte[0];
            try {
                this.Close();
            } catch (KduException ignored) {
            }
        }

        @Override
        public int Get_capabilities() {
            return 11;
        }

        @Override
        public boolean Seek(long offset) throws KduException {
            position = offset;
            return true;
        }

        @Override
        public long Get_pos() throws KduException {
            return position;
        }

        @Override
        public boolean Set_tileheader_scope(int tile_idx, int code_bytes) throws KduException {
            return false;
        }

        @Override
        public boolean Set_precinct_scope(long resolution) throws KduException {
            return false;
        }

        @Override
        public int Post_read(int num_bytes) throws KduException {
            // Copies at most the bytes left after position and pushes them to Kakadu. With 100
            // bytes, position 90 and a request for 32, it pushes 10 bytes, moves position to 100
            // and returns 10; at the end of the data it returns 0.
            int bytesRemaining = (int) (data.length - position);
            num_bytes = Math.min(num_bytes, bytesRemaining);
            byte[] subByteArray = new byte[num_bytes];
            System.arraycopy(data, (int) position, subByteArray, 0, num_bytes);
            Push_data(subByteArray, 0, num_bytes);
            position += num_bytes;
            return num_bytes;
        }
    }

}
