/*
 * Puts one remote configuration into the shared StandaloneContext, builds the diagnostic report
 * and compares its lines. The expected list has two sections, each a ruled heading followed by its
 * content and two empty lines: first the working directory's absolute path, then each
 * configuration property as key=value.
 */
package actiontrigger;

import static org.junit.Assert.assertEquals;

import com.quatetix.mscope.common.standalone.RemoteConfig;
import com.quatetix.mscope.common.standalone.StandaloneContext;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/** DiagnosticReport: where the program runs from and the settings of its remote configuration. */
public class DiagnosticReportTest {

    @After
    public void forgetConfiguration() {
        // StandaloneContext is a single shared instance, so the configuration set by a test is
        // cleared to keep it from reaching other tests.
        StandaloneContext.getInstance().setRemoteConfig(null);
    }

    @Test
    public void reportNamesTheSoftwareLocationAndTheConnectionParameters() throws Exception {
        RemoteConfig config = new RemoteConfig("http://127.0.0.1:1/config", "session");
        config.setProperty("mediaUrl", "http://127.0.0.1:1/slide?mediaId=1");
        StandaloneContext.getInstance().setRemoteConfig(config);

        String line = "-----------------------------------------------------------------------------------------";
        assertEquals(Arrays.asList(line, "Software location", line, new File(".").getAbsolutePath(), "", "",
                line, "Connection parameters", line, "mediaUrl=http://127.0.0.1:1/slide?mediaId=1", "", ""),
                DiagnosticReport.buildReport());
    }
}
