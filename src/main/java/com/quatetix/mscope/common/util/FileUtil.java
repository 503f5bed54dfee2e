/*
 * Gathers file and stream helpers: channel-based file copy, recursive directory deletion, reading
 * whole streams into byte arrays, writing text, and file-name extension handling. readFileBytes
 * hands its stream to readAllBytes, which fills a buffer through copyStream, and fileExtension
 * goes through extensionOrStar down to extensionOf.
 */
package com.quatetix.mscope.common.util;

import com.quatetix.mscope.common.media.MediaStrings;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import org.apache.log4j.Logger;

public class FileUtil {
	private static final Logger log = Logger.getLogger(FileUtil.class);
    public static void copyFile(File src, File dest) throws IOException{
		FileChannel inChannel = new FileInputStream(src).getChannel();
		FileChannel outChannel = new FileOutputStream(dest).getChannel();
		try
		{
			long size = inChannel.size();
			long position = 0;
			// transferTo may move fewer bytes than requested, so the loop keeps advancing position
			// until the whole source size has been copied.
			while (position < size) {
				position += inChannel.transferTo(position, size - position, outChannel);
			}
		} finally {
			if (inChannel != null)
				inChannel.close();
			if (outChannel != null)
				outChannel.close();
		}
	}


	/**
	 * Throws unless given a directory; a failed child deletion makes the result false but the
	 * remaining children are still tried.
	 */
	public static boolean deleteRecursively( final File file ) {
		if( !file.isDirectory() ) {
			throw new IllegalArgumentException( "Path element provided isn't a directory" );
		}
		boolean result = true;
		File[] children = file.listFiles();
		// listFiles returns null on an I/O error, which is treated here as an empty directory.
		for( File child : children != null ? children : new File[0] ) {
			if( child.isDirectory() ) {
				result &= deleteRecursively( child );
			}
			else {
				result &= child.delete();
			}
		}
		// The short-circuit means the directory itself is deleted only when every child was
		// removed.
		return result && file.delete();
	}  

	public static byte[] readFileBytes(File file) throws IOException {
		InputStream inputStream = new FileInputStream(file);
		byte[] ret = readAllBytes(inputStream);
		inputStream.close();
		return ret;
	}

	public static byte[] readAllBytes(final InputStream inputStream) throws IOException {
		// available() only sizes the initial buffer; the output grows as needed.
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream(inputStream.available());
		copyStream(inputStream, outputStream);
		return outputStream.toByteArray();
	}

	public static void copyStream(final InputStream inputStream, final OutputStream outputStream) throws IOException {
		final byte[] buffer = new byte[1024];
		int bytesRead = 0;
		// Ends only when read returns -1 at end of stream; a zero-byte read writes nothing and
		// loops again.
		while (bytesRead >= 0) {
			// The stream may return data in smaller chunks!
			bytesRead = inputStream.read(buffer, 0, buffer.length - 1);
			if (bytesRead > 0) {
				outputStream.write(buffer, 0, bytesRead);
			}
		}
	}

	public static byte[] readFully(InputStream input, int numBytes) throws IOException {
		byte[] buffer = new byte[numBytes];
		int curRead = 0;
		do {
			// A single read may return fewer bytes than asked, so each pass fills from curRead
			// onward.
			curRead += input.read(buffer, curRead, numBytes - curRead);
		} while (curRead != numBytes && curRead >= 0);
		if (curRead < 0) {
			throw new EOFException("Unexpected end of input stream");
		}
		return buffer;
	}

	public static void writeString(File targetFile, String s) throws IOException {
		FileWriter fileWriter = new FileWriter(targetFile);  // TODO: Need to select proper encoding
		BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
		bufferedWriter.write(s);
		bufferedWriter.close();

	}
	public static String fileExtension(File file) {
		return extensionOrStar(file.getName());
	}
	/**
	 * A name with no usable extension yields "*"; for example "README" gives "*" and "scan.png"
	 * gives "png".
	 */
	public static String extensionOrStar(String fileName){
		String fileExtension = extensionOf(fileName);
		if (MediaStrings.isEmpty(fileExtension)) { 
			fileExtension = "*";
		}
		return fileExtension;
	}
    public static String extensionOf(String s) {
        int extensionIndex = s.lastIndexOf('.');
        // Covers both no dot and a trailing dot: "archive." gives "", while "a.b.c" gives "c"
        // because the last dot wins.
        if(extensionIndex < 0 || extensionIndex == s.length() - 1)  
            return "";
        return s.substring(extensionIndex + 1, s.length());
    }

    public static String ensureTifExtension(String filename) {
        if(filename == null) return null;
        // Case-insensitive, so "Slide.TIFF" stays unchanged and "slide" becomes "slide.tif".
        boolean endsWithTifExt = filename.toLowerCase().endsWith(".tif") || filename.toLowerCase().endsWith(".tiff");
        if(!endsWithTifExt) filename += ".tif";
        return filename;
    }
    
    
	public static boolean isSamePath(File f1, File f2){
		// Absolute paths are compared first; canonical paths, which resolve "." and ".." segments
		// and links, are only computed when those differ.
		if (f1.getAbsolutePath().equals(f2.getAbsolutePath())){
			return true;
		} else {
			try {
				return f1.getCanonicalPath().equals(f2.getCanonicalPath());
			} catch (IOException e){
				//TODO: Log
				return false;
			}
		}
	}
}
