package actiontrigger;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.execution.Task;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.viewer.common.selection.SelectionGate;
import com.quatetix.mscope.viewer.component.export.ExportAction;
import com.quatetix.mscope.viewer.component.export.ExportHandler;
import com.quatetix.mscope.viewer.component.export.common.procedure.AbstractRoiExportProcedure;
import com.quatetix.mscope.viewer.component.export.common.procedure.DefaultRoiExportProcedure;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportProcedure;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportReporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * The extraction of a region of a view ({@link ExportAction#extractImage}), where the media allows it
 * ({@link MediaInfo#isImageExtraction()}): the user selects the region on the view, and the part of the
 * view inside it is saved to an image file.
 */
public class ExtractImageExportHandler implements ExportHandler {

    /** Milliseconds after the selection's end, in which the view is drawn again. */
    private static final int REDRAW_DELAY = 300;

    private final ExecutableSink executor;
    private final Condition enabled;

    public ExtractImageExportHandler(ExecutableSink executor, Condition enabled) {
        this.executor = executor;
        this.enabled = enabled;
    }

    @Override
    public Registration createExport(final SlideContext view, final SelectionGate selectionGate,
                                     ActionCollection exportActions, Condition active,
                                     final ExportProcedure defaultProcedure, final JComponent viewComponent) {
        final NativeExportHandler.CapabilityRule allowed =
                new NativeExportHandler.CapabilityRule(view.getSlideDescription(), true);
        final RoiSelector roiSelector = new RoiSelector() {
            @Override
            public void select(TypedActionContext<DoubleRect> action) {
                if (!selectionGate.tryAcquire(action)) {
                    // another selection is under way: the extraction is abandoned
                    action.apply(DoubleRect.EMPTY, "system");
                }
            }
        };

        Registration actions = SnapshotExportAction.addAll(exportActions,
                new EnumAction<ExportAction>(ExportAction.extractImage, SnapshotExportAction.runs(new Runnable() {
                    @Override
                    public void run() {
                        new AbstractRoiExportProcedure(roiSelector, true,
                                new DefaultRoiExportProcedure(view, defaultProcedure, executor)) {
                            @Override
                            protected void exportRegion(final DoubleRect source, final Frame2 roi, final ExportReporter reporter) {
                                // once the view is drawn again without the selection (it is drawn off the event
                                // thread), so that its outline is not in the image
                                Timer redrawn = new Timer(REDRAW_DELAY, new ActionListener() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        exportShown(source, roi, reporter);
                                    }
                                });
                                redrawn.setRepeats(false);
                                redrawn.start();
                            }

                            private void exportShown(DoubleRect source, Frame2 roi, final ExportReporter reporter) {
                                final BufferedImage region = crop(SnapshotExportAction.paint(viewComponent), inImage(source, roi));
                                final File file = region == null ? null : SnapshotExportAction.chooseImageFile(viewComponent);
                                if (file == null) {
                                    reporter.cancelling(Messages.format("viewer.export.default.cancelling"));
                                    reportCancelIfNotDone(reporter);
                                    return;
                                }
                                reporter.working(Messages.format("viewer.export.default.working"));
                                submitTask(new Task<Object>() {
                                    @Override
                                    public Object apply(Object input) throws Exception {
                                        SnapshotExportAction.writeImage(region, file);
                                        reporter.finished(ExportReporter.DEFAULT_FINISHED_MESSAGE);
                                        return null;
                                    }
                                }, reporter);
                            }
                        }.execute();
                    }
                }), active, enabled, allowed));
        return new Registration.Composite(actions, allowed);
    }

    /**
     * @param region the region as selected: relative to the bounding box of the rotated layer (0 to 1)
     * @param frame  where the image of the view lies in that bounding box
     * @return the region relative to the size of the image of the view
     */
    static DoubleRect inImage(DoubleRect region, Frame2 frame) {
        double width = frame.getBoundingSize().getWidth();
        double height = frame.getBoundingSize().getHeight();
        double imageWidth = frame.getSize().getWidth();
        double imageHeight = frame.getSize().getHeight();
        if (imageWidth <= 0 || imageHeight <= 0) {
            return DoubleRect.EMPTY;
        }
        return new DoubleRect((region.getX() * width - frame.getOffset().getX()) / imageWidth,
                (region.getY() * height - frame.getOffset().getY()) / imageHeight,
                region.getWidth() * width / imageWidth, region.getHeight() * height / imageHeight);
    }

    /**
     * @param region the region, relative to the size of the image (0 to 1)
     * @return the part of the image inside the region, or null when nothing of it is inside
     */
    static BufferedImage crop(BufferedImage image, DoubleRect region) {
        if (image == null) {
            return null;
        }
        int x0 = clamp((int) Math.round(region.getX() * image.getWidth()), image.getWidth());
        int y0 = clamp((int) Math.round(region.getY() * image.getHeight()), image.getHeight());
        int x1 = clamp((int) Math.round((region.getX() + region.getWidth()) * image.getWidth()), image.getWidth());
        int y1 = clamp((int) Math.round((region.getY() + region.getHeight()) * image.getHeight()), image.getHeight());
        if (x1 <= x0 || y1 <= y0) {
            return null;
        }
        return image.getSubimage(x0, y0, x1 - x0, y1 - y0);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }
}
