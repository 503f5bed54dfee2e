/*
 * Runs SystemReport.buildReport on the machine running the test and checks its section titles and
 * order, plus a few lines the test can also get from ProcessHandle and the environment.
 */
package actiontrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** SystemReport read through oshi from the machine the test runs on. */
public class SystemReportTest {

    /**
     * A title is a line with a line starting with five dashes directly above it and directly below
     * it. The loop runs from 1 to size - 2 so that both neighbours exist. For ["-----",
     * "Processor", "-----"] only index 1 matches.
     */
    private static List<String> titles(List<String> report) {
        List<String> titles = new ArrayList<>();
        for (int i = 1; i + 1 < report.size(); i++) {
            if (report.get(i - 1).startsWith("-----") && report.get(i + 1).startsWith("-----")) {
                titles.add(report.get(i));
            }
        }
        return titles;
    }

    @Test
    public void reportDescribesThisMachineAndProcess() {
        List<String> report = SystemReport.buildReport();

        // The titles must appear in exactly this order.
        assertEquals(Arrays.asList("Operating System", "Processor", "Arguments", "Environment variables", "Physical Memory",
                "File System", "Network Interfaces", "Network parameters", "Displays", "Graphics Cards"), titles(report));
        assertTrue(report.containsAll(Arrays.asList(ProcessHandle.current().info().arguments().get())));
        assertTrue(report.contains("PATH=" + System.getenv("PATH")));
        // the drive of the working folder comes first, the others after it
        String applicationDrive = report.get(report.indexOf("Application drive:") + 1);
        // The line after "Application drive:" is expected to start with "/ [".
        assertTrue(applicationDrive, applicationDrive.startsWith("/ ["));
        assertTrue(report.indexOf("Other local drives:") > report.indexOf("Application drive:"));
    }
}
