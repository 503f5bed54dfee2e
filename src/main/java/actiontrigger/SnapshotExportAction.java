package actiontrigger;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.execution.Task;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.event.EventSource;
import com.quatetix.mscope.viewer.component.export.ExportAction;
import com.quatetix.mscope.viewer.component.export.ExportHandler;
import com.quatetix.mscope.viewer.component.export.common.procedure.AbstractExportProcedure;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportProcedure;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportReporter;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Snapshots of everything the viewer shows (all its viewports with their overlays), saved to an image
 * file or copied to the clipboard. Also holds what the other image exports share: drawing a component
 * into an image, choosing the image file and writing it.
 */
public class SnapshotExportAction {

    private final ExecutableSink executor;

    public SnapshotExportAction(ExecutableSink executor) {
        this.executor = executor;
    }

    /**
     * Makes the actions {@link ExportAction#snapshotAllFile} and {@link ExportAction#snapshotAllClipboard}
     * available to the viewer; they take a snapshot of the content.
     *
     * @param enabled blocks the actions while it allows (see {@link Condition#allows})
     */
    public Registration install(final ComponentContext env, final JComponent content,
                                final ExportProcedure procedure, Condition enabled) {
        final AbstractExportProcedure.ExportContext context = new AbstractExportProcedure.ExportContext() {
            @Override
            public ExecutableSink getExecutor() {
                return executor;
            }

            @Override
            public EventSource getEvents() {
                return env.getLogger();
            }

            @Override
            public JComponent getComponent() {
                return content;
            }

            @Override
            public ExportProcedure getHost() {
                return procedure;
            }
        };

        ComponentDisposables registrations = new ComponentDisposables();
        EnumAction<ExportAction> toFile = registrations.add(new EnumAction<ExportAction>(ExportAction.snapshotAllFile,
                runs(new Runnable() {
                    @Override
                    public void run() {
                        saveSnapshot(content, context);
                    }
                }), enabled));
        EnumAction<ExportAction> toClipboard = registrations.add(new EnumAction<ExportAction>(
                ExportAction.snapshotAllClipboard, runs(new Runnable() {
                    @Override
                    public void run() {
                        copySnapshot(content);
                    }
                }), enabled));
        registrations.add(env.registerAction(toFile));
        registrations.add(env.registerAction(toClipboard));
        return registrations;
    }

    /**
     * @return a factory of actions that do the work
     */
    static ActionFactory runs(final Runnable work) {
        return new ActionFactory() {
            @Override
            public Action2 create(String source) {
                return new Action2() {
                    @Override
                    public void run() {
                        work.run();
                    }
                };
            }
        };
    }

    /**
     * Registers the actions with the collection until the returned registration is undone; then they are
     * removed and destroyed.
     */
    static Registration addAll(final ExportHandler.ActionCollection collection, final EnumAction<?>... actions) {
        for (EnumAction<?> action : actions) {
            collection.addAction(action);
        }
        return new Registration() {
            @Override
            public void unregister() {
                for (EnumAction<?> action : actions) {
                    collection.removeAction(action);
                    action.destroy();
                }
            }
        };
    }

    /**
     * Takes a snapshot of the component, asks for a file and writes the snapshot to it.
     */
    static void saveSnapshot(Component component, AbstractExportProcedure.ExportContext context) {
        BufferedImage image = paint(component);
        if (image == null) {
            return;
        }
        File file = chooseImageFile(component);
        if (file != null) {
            new ImageFileProcedure(image, file, context).execute();
        }
    }

    /**
     * Takes a snapshot of the component and copies it to the clipboard.
     */
    static void copySnapshot(Component component) {
        BufferedImage image = paint(component);
        if (image != null) {
            ClipboardUtil.copyImage(image);
        }
    }

    /**
     * Draws the component, with everything inside it, into an image of its size; call it on the event
     * dispatch thread.
     *
     * @return the image, or null when the component has no size
     */
    static BufferedImage paint(Component component) {
        int width = component.getWidth();
        int height = component.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setColor(component.getBackground() != null ? component.getBackground() : java.awt.Color.WHITE);
            graphics.fillRect(0, 0, width, height);
            component.printAll(graphics);
        } finally {
            graphics.dispose();
        }
        return image;
    }

    /**
     * Asks the user for the file to save an image to; a name without extension gets ".png".
     *
     * @return the file, or null when the user cancelled
     */
    static File chooseImageFile(Component parent) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(Messages.format("viewer.export.dialog.title"));
        chooser.setMultiSelectionEnabled(false);
        FileNameExtensionFilter png = new FileNameExtensionFilter("PNG", "png");
        chooser.addChoosableFileFilter(png);
        chooser.addChoosableFileFilter(new FileNameExtensionFilter("JPEG", "jpg", "jpeg"));
        chooser.setFileFilter(png);
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File file = chooser.getSelectedFile();
        if (MediaStrings.isEmpty(extension(file))) {
            String extension = chooser.getFileFilter() instanceof FileNameExtensionFilter
                    ? ((FileNameExtensionFilter) chooser.getFileFilter()).getExtensions()[0] : "png";
            file = new File(file.getParentFile(), file.getName() + "." + extension);
        }
        return file;
    }

    /**
     * Writes the image in the format its file's extension names: JPEG for "jpg" and "jpeg", PNG otherwise.
     */
    public static void writeImage(BufferedImage image, File file) throws IOException {
        String extension = extension(file).toLowerCase(Locale.ROOT);
        String format = extension.equals("jpg") || extension.equals("jpeg") ? "jpeg" : "png";
        BufferedImage written = image;
        if (format.equals("jpeg") && image.getColorModel().hasAlpha()) {
            written = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = written.createGraphics();
            graphics.drawImage(image, 0, 0, java.awt.Color.WHITE, null);
            graphics.dispose();
        }
        if (!ImageIO.write(written, format, file)) {
            throw new IOException("No writer for the image format " + format);
        }
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Writes an image to a file in the background, its progress shown by the export's procedure.
     */
    static class ImageFileProcedure extends AbstractExportProcedure {
        private final BufferedImage image;
        private final File file;

        ImageFileProcedure(BufferedImage image, File file, ExportContext context) {
            super(false, context);
            this.image = image;
            this.file = file;
        }

        @Override
        protected void runProcedure(final ExportReporter reporter) {
            reporter.working(Messages.format("viewer.export.default.working"));
            submitTask(new Task<Object>() {
                @Override
                public Object apply(Object input) throws Exception {
                    writeImage(image, file);
                    reporter.finished(ExportReporter.DEFAULT_FINISHED_MESSAGE);
                    return null;
                }
            }, reporter);
        }
    }
}
