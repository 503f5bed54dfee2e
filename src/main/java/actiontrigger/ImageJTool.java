/*
 * Registers a tool action that, when run, snapshots the parent component and opens the snapshot in
 * ImageJ. createTool wraps openInImageJ in an EnumAction, adds it to the action collection and
 * returns a Registration that undoes both. openInImageJ paints the snapshot and checks the
 * installation on the calling thread, then writes the file and launches ImageJ on the executor. A
 * failure on the executor is logged and shown to the user in an error dialog.
 */
package actiontrigger;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.viewer.common.selection.SelectionGate;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportProcedure;
import com.quatetix.mscope.viewer.component.tools.ImageJInstaller;
import com.quatetix.mscope.viewer.component.tools.ImageJLauncher;
import com.quatetix.mscope.viewer.component.tools.ToolFactory;
import com.quatetix.mscope.viewer.component.tools.ToolsAction;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Opens what a view shows in ImageJ ({@link ToolsAction#singleFileAction}): a snapshot of the view is
 * saved to a temporary image file, which ImageJ, started as a separate process, opens. The first time,
 * the user is asked where ImageJ is installed.
 */
public class ImageJTool implements ToolFactory {

    private static final Logger LOG = Logger.getLogger(ImageJTool.class);

    /**
     * Runs the file writing and launching, so the calling thread only paints and checks the
     * installation.
     */
    private final ExecutableSink executor;
    /**
     * Passed to every action this factory creates, after modeVisible.
     */
    private final Condition enabled;

    public ImageJTool(ExecutableSink executor, Condition enabled) {
        this.executor = executor;
        this.enabled = enabled;
    }

    @Override
    public Registration createTool(SlideContext wsc, SelectionGate slideRef, final ActionCollection actionRegister,
                                   Condition modeVisible, ExportProcedure procedure, final JComponent parent) {
        // The action is gated by both modeVisible and enabled, and its runnable always snapshots
        // the parent component given to createTool.
        final EnumAction<ToolsAction> action = new EnumAction<ToolsAction>(ToolsAction.singleFileAction,
                SnapshotExportAction.runs(new Runnable() {
                    @Override
                    public void run() {
                        openInImageJ(parent, executor);
                    }
                }), modeVisible, enabled);
        actionRegister.addAction(action);
        // The action is removed from the collection before it is destroyed, so the collection
        // never holds a destroyed action.
        return new Registration() {
            @Override
            public void unregister() {
                actionRegister.removeAction(action);
                action.destroy();
            }
        };
    }

    /**
     * Takes a snapshot of the component and opens it in ImageJ; call it on the event dispatch thread.
     */
    static void openInImageJ(final Component component, ExecutableSink executor) {
        // A null snapshot ends the call before the user is asked anything about the installation.
        final BufferedImage image = SnapshotExportAction.paint(component);
        // The component is the installer's dialog parent only when it is a JComponent; otherwise
        // null is passed. A false answer ends the call with nothing written.
        if (image == null || !ImageJInstaller.ensureInstalled(component instanceof JComponent ? (JComponent) component : null)) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The name is "mscope" plus random characters plus ".png"; deleteOnExit
                    // removes the file when this JVM exits, not when ImageJ closes it.
                    File file = File.createTempFile("mscope", ".png");
                    file.deleteOnExit();
                    SnapshotExportAction.writeImage(image, file);
                    ImageJLauncher.launch(file.getAbsolutePath());
                } catch (final Exception e) {
                    LOG.warn("Could not open the image in ImageJ", e);
                    // This code runs on an executor thread, so the dialog is handed to
                    // SwingUtils.runSafely rather than shown directly.
                    SwingUtils.runSafely(new Runnable() {
                        @Override
                        public void run() {
                            JOptionPane.showMessageDialog(component, e.getLocalizedMessage(),
                                    ImageJInstaller.dialogTitle, JOptionPane.ERROR_MESSAGE);
                        }
                    });
                }
            }
        });
    }
}
