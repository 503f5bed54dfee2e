/*
 * Builds ftp URLs for a host and optional credentials, and opens an upload stream through the
 * JDK's URL handler. openOutputStream keeps the URLConnection in a field, and disconnect only
 * drops that reference.
 */
package com.quatetix.mscope.common.framework.plugin.impl.filesystem;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

class FtpConnection {
    
    public final String host;
    public final String user;
    protected final String password;


    protected URLConnection connection;

    public FtpConnection (String host, String user, String password) {
        this.host = host;
        this.user = user;
        this.password = password;
        connection = null;
    }
    
    protected URL buildUrl (String path) throws MalformedURLException {
        
        URL url;
        if (user == null) {
            // Without a user the URL has no userinfo part. The ;type=i suffix requests binary
            // (image) transfer mode.
            url = new URL ("ftp://" + host + "/" + path + ";type=i");
        } else {
            url = new URL ("ftp://" + encodeUserInfo (user) + ":" + encodeUserInfo (password) + "@" + host + "/" + path + ";type=i");
        }
        return url;
        
    }

    private static String encodeUserInfo (String s) {
        if (s == null) {
            return null;
        }
        try {
            // URLEncoder form-encodes a space as +, which would stay a literal plus in userinfo,
            // so it is turned into %20; for example, "a b" gives "a%20b".
            return URLEncoder.encode (s, "UTF-8").replace ("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException (e);
        }
    }

    protected OutputStream openOutputStream (String path) throws Exception {
        URL url = buildUrl (path);
        connection = url.openConnection ();   
        return  connection.getOutputStream ();
    }
    
    protected void disconnect () {
        connection = null;
    }

}
