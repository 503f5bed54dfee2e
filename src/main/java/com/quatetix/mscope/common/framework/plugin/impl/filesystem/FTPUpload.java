/*
 * Copies one local file to an FTP server through FtpConnection, storing it under the same path
 * string as the local one. The whole transfer runs inside the constructor, so creating an instance
 * performs the upload. Failures are logged and not thrown, so the caller cannot tell whether the
 * upload succeeded.
 */
package com.quatetix.mscope.common.framework.plugin.impl.filesystem;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Logger;

/*
 *  Uploads a local file to the same path on an FTP server.
 */
public class FTPUpload {
	
    private static final Logger logger = Logger.getLogger(FTPUpload.class);

	protected FtpConnection connection;
	public final String localPath;
	public final String remotePath;


	public FTPUpload(String host, String user, String password, String fileS){
		connection = new FtpConnection(host, user, password);

		localPath = fileS;
		remotePath = fileS;
		
		// Runs only after both paths are assigned, since upload reads them.
		upload();
		
	}
	
	protected void upload(){
	    OutputStream os = null; 
		FileInputStream in = null; 
		
		try {
			os = connection.openOutputStream(remotePath);
			in = new FileInputStream(localPath);
			byte[] buf = new byte[16384];
			while (true) {
				int n = in.read(buf);
				// read returns -1 at end of stream, and n <= 0 ends the copy loop.
				if (n <= 0) break;
				os.write(buf, 0, n);
			}
		} catch (Exception ex) {
		    logger.error(ex.getMessage(), ex);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
				    logger.error(ex.getMessage(), ex);
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException ex) {
				    logger.error(ex.getMessage(), ex);
				}
			}
			connection.disconnect();
		}		
	}
	   
	public static void main(String[] args) {
	   new FTPUpload(args[0], args[1], args[2], args[3]);
	}
	
}
