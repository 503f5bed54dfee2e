/*
 * Stand-in for com.sun.media.jai.codec.FileSeekableStream of Java Advanced Imaging (JAI), which is not
 * served here: a seekable stream over a file, which is the JDK's FileImageInputStream so that ImageIO
 * readers take it as their input.
 */
package com.sun.media.jai.codec;

import java.io.File;
import java.io.IOException;

import javax.imageio.stream.FileImageInputStream;

/**
 * A seekable stream that reads a file.
 */
public class FileSeekableStream extends FileImageInputStream {

    /**
     * Unlike JAI's FileSeekableStream, which is an InputStream, this stream is an
     * ImageInputStream.
     */
    public FileSeekableStream(File file) throws IOException {
        super(file);
    }
}
