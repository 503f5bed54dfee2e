/*
 * Adds the native-export action to a view's export actions. It is enabled only while the view is
 * active, the enabled condition holds and a CapabilityRule allows it. The returned registration
 * removes the actions and the rule's observer together. Running the action reads the current slide
 * and offers a save dialog, then runs an export procedure whose task copies the media's file
 * through copy on the given executor. copy streams the file in 64 KiB chunks, reports progress
 * when the length is known, and deletes the target unless the copy ended without cancellation.
 */
package actiontrigger;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.execution.Task;
import com.quatetix.mscope.common.http.UrlParams;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.actionng.Identifier;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.viewer.common.selection.SelectionGate;
import com.quatetix.mscope.viewer.component.export.ExportAction;
import com.quatetix.mscope.viewer.component.export.ExportHandler;
import com.quatetix.mscope.viewer.component.export.common.procedure.AbstractExportProcedure;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportContextImpl;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportProcedure;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * The export of the original file of the media a view shows ({@link ExportAction#nativeExport}), where the
 * media allows it ({@link MediaInfo#isNativeExport()}). A local file is copied; from a server the file is
 * asked for with the parameter {@code export=native} added to the media's URL.
 */
public class NativeExportHandler implements ExportHandler {

    private final ExecutableSink executor;
    private final Condition enabled;

    public NativeExportHandler(ExecutableSink executor, Condition enabled) {
        this.executor = executor;
        this.enabled = enabled;
    }

    @Override
    public Registration createExport(SlideContext view, SelectionGate selectionGate, ActionCollection exportActions,
                                     Condition active, ExportProcedure defaultProcedure, final JComponent viewComponent) {
        final AbstractExportProcedure.ExportContext context = new ExportContextImpl(view, defaultProcedure, executor);
        final ValueSource2<DisplayedSlideDescription> slide = view.getSlideDescription();
        // false selects the native-export capability, not image extraction.
        final CapabilityRule allowed = new CapabilityRule(slide, false);

        Registration actions = SnapshotExportAction.addAll(exportActions,
                new EnumAction<ExportAction>(ExportAction.nativeExport, SnapshotExportAction.runs(new Runnable() {
                    @Override
                    public void run() {
                        // The slide is read when the action runs, so the file exported is that of
                        // the slide shown at that moment, not at registration.
                        exportOriginal(slide.get2(), viewComponent, context);
                    }
                }), active, enabled, allowed));
        return new Registration.Composite(actions, allowed);
    }

    private static void exportOriginal(DisplayedSlideDescription slide, JComponent parent,
                                       AbstractExportProcedure.ExportContext context) {
        final URL source = slide.getInfo().getImageUrl();
        // Without an image URL nothing happens and no dialog is shown.
        if (source == null) {
            return;
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(Messages.format("viewer.export.dialog.title"));
        chooser.setSelectedFile(new File(fileName(source, slide.getMedia().getTitle())));
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        final File target = chooser.getSelectedFile();

        new AbstractExportProcedure(true, context) {
            @Override
            protected void runProcedure(final ExportReporter reporter) {
                reporter.working(Messages.format("viewer.export.default.working"));
                submitTask(new Task<Object>() {
                    @Override
                    public Object apply(Object input) throws Exception {
                        copy(source, target, reporter);
                        reportCancelIfNotDone(reporter);
                        return null;
                    }
                }, reporter);
            }
        }.execute();
    }

    /**
     * Copies the original file to the target; a cancelled copy is deleted.
     */
    static void copy(URL source, File target, ExportReporter reporter) throws Exception {
        // File URLs are read as they are. Any other URL gets the name-value pair export=native
        // appended through UrlParams.
        URL url = "file".equals(source.getProtocol()) ? source
                : new URL(UrlParams.appendNameValues(source.toString(), "export", "native"));
        URLConnection connection = url.openConnection();
        // The length is -1 when the server does not send it; progress percentages are then never
        // reported.
        long length = connection.getContentLengthLong();
        boolean complete = false;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[65536];
            long copied = 0;
            int read;
            while ((read = in.read(buffer)) >= 0) {
                // Cancellation is checked before writing, so the chunk just read is not written
                // once the user cancels.
                if (reporter.isCancelled()) {
                    break;
                }
                out.write(buffer, 0, read);
                copied += read;
                if (length > 0) {
                    // The product is taken as a long before dividing, so large files do not
                    // overflow. For example, 32768 of 131072 bytes gives 25.
                    reporter.working(Messages.format("viewer.export.default.working"), (int) (copied * 100 / length));
                }
            }
            // Cancellation is checked again after the loop, so a cancel that arrives after the
            // last read still counts as incomplete.
            complete = !reporter.isCancelled();
        } finally {
            // complete stays false when an exception is thrown as well, so a partly written target
            // is deleted in that case too.
            if (!complete) {
                target.delete();
            }
        }
    }

    private static String fileName(URL source, String title) {
        String path = source.getPath();
        // When there is no slash, lastIndexOf gives -1 and the whole path is kept. For example,
        // "/slides/case.svs" gives "case.svs".
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        // A name without a dot, such as "image" from "/image", is replaced by the media title, or
        // by "export" when the title is blank.
        if (MediaStrings.isBlank(name) || name.indexOf('.') < 0) {
            name = MediaStrings.isBlank(title) ? "export" : title;
        }
        return name;
    }

    /**
     * Blocks an export the media of the view doesn't allow: native export or, for the region extraction,
     * image extraction.
     */
    static class CapabilityRule extends Rule implements Registration {
        private final ValueSource2<DisplayedSlideDescription> slide;
        private final boolean extraction;

        CapabilityRule(ValueSource2<DisplayedSlideDescription> slide, boolean extraction) {
            this.slide = slide;
            this.extraction = extraction;
            // The listener field is initialised before the constructor body runs, so it is
            // non-null here even though it is declared further down.
            slide.addObserver(listener);
        }

        @Override
        protected boolean evaluate(Identifier identifier, String tag) {
            MediaInfo info = slide.get2().getInfo();
            // Returns true when the media lacks the chosen capability. For example, with
            // extraction false and isNativeExport() false, the result is true.
            return !(extraction ? info.isImageExtraction() : info.isNativeExport());
        }

        @Override
        public void unregister() {
            slide.removeObserver(listener);
            super.destroy();
        }

        @Override
        public void destroy() {
            // destroy and unregister take the same path, so either one detaches the observer.
            unregister();
        }

        private final ValueObserver<DisplayedSlideDescription> listener = new ValueObserver<DisplayedSlideDescription>() {
            @Override
            public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value) {
                // Any change of the displayed slide is passed on through notifyChanged, because
                // the capability may differ for the new media.
                notifyChanged();
            }
        };
    }
}
