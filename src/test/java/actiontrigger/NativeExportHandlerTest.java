/*
 * Copies a file of 300000 bytes with NativeExportHandler.copy through a reporter that turns its
 * first progress report into a cancel. The test expects the cancel to have happened and the target
 * file to be gone once copy returns.
 */
package actiontrigger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportReporter;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A native export cancelled while the file is copied stops, and leaves no part of the file behind.
 */
public class NativeExportHandlerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCancelledCopyLeavesNoFile() throws Exception {
        File original = folder.newFile("original.bin");
        // 300000 zero bytes; only the file's size matters to the copy.
        Files.write(original.toPath(), new byte[300000]);
        File target = new File(folder.getRoot(), "copy.bin");
        // A one-element array, so the anonymous reporter can change the flag; a plain local
        // boolean could not be assigned from inside it.
        final boolean[] cancelled = {false};
        ExportReporter cancelsAtFirstProgress = new ExportReporter() {
            public void cancelling(String message) { cancelled[0] = true; }
            public void userInput(String message) { }
            public void working(String message) { }
            // The first progress report becomes a cancel, and from then on isCancelled answers
            // true.
            public void working(String message, int progress) { cancelling(message); }
            public void finished(String message) { }
            public void showStatus(String message) { }
            public void fail(String message, Exception exception) { }
            public void handleFailure(ProcessExecutable host, Exception ex) { }
            public boolean isCancelled() { return cancelled[0]; }
            public boolean isFinished() { return false; }
        };

        NativeExportHandler.copy(original.toURI().toURL(), target, cancelsAtFirstProgress);

        assertTrue(cancelled[0]);
        assertFalse("the part copied is left behind", target.exists());
    }
}
