/*
 * Before each test, starts an Apache FtpServer on a free loopback port with a named user and an
 * anonymous one, both with write permission in a temporary home folder. Each test then runs
 * FTPUpload against this server. The constructor performs the upload itself, so the test only
 * constructs FTPUpload and then inspects the home folder. The upload keeps the local absolute
 * path, so the expected file is that path resolved under the FTP home.
 */
package com.quatetix.mscope.common.framework.plugin.impl.filesystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FTPUpload through the JDK's ftp: URLs to an Apache FtpServer on the loopback. */
public class FTPUploadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FtpServer server;
    /**
     * The host:port form that FTPUpload takes, with the port chosen by the system.
     */
    private String host;
    private File home;

    @Before
    public void startServer() throws Exception {
        home = folder.newFolder("ftphome");
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the system pick a free port. The actual port is read back once the server
        // has started.
        listener.setPort(0);
        serverFactory.addListener("default", listener.createListener());
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        // anonymous gets an empty password, so the test that gives no user has an account to log
        // in to.
        for (String name : Arrays.asList("viewer", "anonymous")) {
            BaseUser user = new BaseUser();
            user.setName(name);
            user.setPassword(name.equals("viewer") ? "secret" : "");
            user.setHomeDirectory(home.getAbsolutePath());
            user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
            users.save(user);
        }
        serverFactory.setUserManager(users);
        server = serverFactory.createServer();
        server.start();
        // The port is known only after start, so host is built last.
        host = "127.0.0.1:" + serverFactory.getListener("default").getPort();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** @return a local file whose folder also stands in the FTP home, since the upload keeps the path */
    private File localFile(String name, byte[] content) throws Exception {
        File file = new File(folder.newFolder("local"), name);
        Files.write(file.toPath(), content);
        // Creates the local parent folder at the same path under the FTP home, so the uploaded
        // file has a folder waiting at the path it keeps.
        new File(home, file.getParent()).mkdirs();
        return file;
    }

    @Test
    public void fileIsUploadedToTheSamePathOnTheServer() throws Exception {
        // Bytes that vary from index to index, so a shifted or truncated copy fails the array
        // comparison.
        byte[] content = new byte[40000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        File local = localFile("report.bin", content);

        new FTPUpload(host, "viewer", "secret", local.getAbsolutePath());

        assertArrayEquals(content, Files.readAllBytes(new File(home, local.getAbsolutePath()).toPath()));
    }

    @Test
    public void withoutUserTheUploadIsAnonymous() throws Exception {
        File local = localFile("anonymous.txt", "anonymous".getBytes("UTF-8"));

        new FTPUpload(host, null, null, local.getAbsolutePath());

        assertArrayEquals("anonymous".getBytes("UTF-8"), Files.readAllBytes(new File(home, local.getAbsolutePath()).toPath()));
    }

    @Test
    public void refusedLoginUploadsNothing() throws Exception {
        File local = localFile("report.txt", "report".getBytes("UTF-8"));

        // A wrong password: no exception may escape the constructor, since that would fail the
        // test, and no file may appear on the server.
        new FTPUpload(host, "viewer", "wrong", local.getAbsolutePath());

        assertFalse(new File(home, local.getAbsolutePath()).exists());
    }
}
