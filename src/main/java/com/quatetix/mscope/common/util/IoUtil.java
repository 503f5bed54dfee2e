/*
 * Stream helpers: closing while ignoring IOException, reading a stream to exhaustion and then
 * closing it, and collecting a stream into a byte array.
 */
package com.quatetix.mscope.common.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class IoUtil {
    /**
     * Shared by every drainStream call, including concurrent ones; its contents are discarded, so
     * it serves only as scratch space.
     */
    private static final byte[] buffer = new byte[1024];

    private static final Logger log = Logger.getLogger(IoUtil.class);

    public static void closeQuietly( Closeable s ) {
        try {
            if( s != null ) {
                s.close();  // TODO: See if Logging makes sense here.
            }
        }
        catch( IOException ignore ){
        }
    }

    public static void drainStream( InputStream in ) {
        if( in == null ) {
            return;
        }
        try {
            // Stops on end of stream, and also on a read that returns zero bytes.
            while( in.read( buffer ) > 0 ) {
            }
        }
        catch( IOException ignore ) {
        }
        finally {
            closeQuietly( in );
        }
    }

    public static byte[] readToByteArray( InputStream is ) throws IOException {
        ByteArrayOutputStream scratch = new ByteArrayOutputStream();
        byte[] intermediaryBuffer = new byte[1 << 10];
        // Loops until read returns -1, writing only the count actually read on each pass.
        for(int readCount; (readCount = is.read(intermediaryBuffer)) >= 0; )
            scratch.write(intermediaryBuffer, 0, readCount);
        byte[] result = scratch.toByteArray();
        scratch.close();
        return result;
    }
}
