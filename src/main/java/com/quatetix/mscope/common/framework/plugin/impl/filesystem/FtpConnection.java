package com.quatetix.mscope.common.framework.plugin.impl.filesystem;

import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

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
            url = new URL ("ftp://" + host + "/" + path + ";type=i");
        } else {
            url = new URL ("ftp://" + user + ":" + password + "@" + host + "/" + path + ";type=i");
        }
        return url;
        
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
