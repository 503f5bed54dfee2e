package actiontrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * BrowserLauncher where the desktop can't browse: run in a headless JVM whose PATH names a harmless
 * x-www-browser of the test's, which writes down the URL it is given.
 */
public class BrowserLauncherTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Run in the child JVM: opens the URL given as argument. */
    public static void main(String[] args) throws Exception {
        BrowserLauncher.open(new URL(args[0]));
    }

    @Test
    public void withoutDesktopThePlatformsBrowserCommandGetsTheUrl() throws Exception {
        File bin = folder.newFolder("bin");
        File browser = new File(bin, "x-www-browser");
        File log = new File(folder.getRoot(), "opened.txt");
        // The script writes its first argument, with no newline added, to the file named by
        // OPENED, so the file holds exactly the URL.
        Files.write(browser.toPath(), "#!/bin/sh\nprintf '%s' \"$1\" > \"$OPENED\"\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(browser.setExecutable(true));
        String url = "http://127.0.0.1:1/help/index.html?page=a&topic=b#top";

        // In a headless JVM the desktop can't browse, which forces the platform command. The same
        // class path lets the child find this class.
        ProcessBuilder child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), BrowserLauncherTest.class.getName(), url)
                .redirectErrorStream(true).redirectOutput(new File(folder.getRoot(), "child.log"));
        // The test's directory comes first, so its x-www-browser is found before any installed
        // one.
        child.environment().put("PATH", bin.getPath() + File.pathSeparator + System.getenv("PATH"));
        child.environment().put("OPENED", log.getPath());
        assertEquals(0, child.start().waitFor());

        // The command may outlive the child JVM, so this waits up to 100 × 100 ms = 10 s for the
        // log to fill.
        for (int i = 0; i < 100 && log.length() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(url, new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
    }
}
