/*
 * Registers three export actions on a view's component: save a snapshot to a file, copy it to the
 * clipboard, and print it. Each action is gated by the given active condition and by this
 * handler's enabled condition. Printing paints the component to an image and lets the user choose
 * a printer. It then runs the job as a submitted task inside an export procedure that reports
 * progress. ImagePrintable fits the image onto one page.
 */
package actiontrigger;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.execution.Task;
import com.quatetix.mscope.viewer.common.selection.SelectionGate;
import com.quatetix.mscope.viewer.component.export.ExportAction;
import com.quatetix.mscope.viewer.component.export.ExportHandler;
import com.quatetix.mscope.viewer.component.export.common.procedure.AbstractExportProcedure;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportContextImpl;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportProcedure;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportReporter;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;

/**
 * The exports of what a view shows on screen: a snapshot saved to an image file
 * ({@link ExportAction#snapshotFile}), copied to the clipboard ({@link ExportAction#snapshotClipboard})
 * or printed ({@link ExportAction#printScreen}).
 */
public class PrintScreenExportHandler implements ExportHandler {

    private final ExecutableSink executor;
    private final Condition enabled;

    public PrintScreenExportHandler(ExecutableSink executor, Condition enabled) {
        this.executor = executor;
        this.enabled = enabled;
    }

    @Override
    public Registration createExport(SlideContext view, SelectionGate selectionGate, ActionCollection exportActions,
                                     Condition active, ExportProcedure defaultProcedure, final JComponent viewComponent) {
        // One context is built for each createExport call and is captured by the save and print
        // runnables. The clipboard copy does not use it.
        final AbstractExportProcedure.ExportContext context = new ExportContextImpl(view, defaultProcedure, executor);

        return SnapshotExportAction.addAll(exportActions,
                new EnumAction<ExportAction>(ExportAction.snapshotFile, SnapshotExportAction.runs(new Runnable() {
                    @Override
                    public void run() {
                        SnapshotExportAction.saveSnapshot(viewComponent, context);
                    }
                }), active, enabled),
                new EnumAction<ExportAction>(ExportAction.snapshotClipboard, SnapshotExportAction.runs(new Runnable() {
                    @Override
                    public void run() {
                        SnapshotExportAction.copySnapshot(viewComponent);
                    }
                }), active, enabled),
                new EnumAction<ExportAction>(ExportAction.printScreen, SnapshotExportAction.runs(new Runnable() {
                    @Override
                    public void run() {
                        print(viewComponent, context);
                    }
                }), active, enabled));
    }

    /**
     * Takes a snapshot of the component and prints it, after the user chose the printer.
     */
    static void print(Component component, AbstractExportProcedure.ExportContext context) {
        // A null image from paint means nothing was captured, so the method returns before any
        // printer dialog appears.
        BufferedImage image = SnapshotExportAction.paint(component);
        if (image == null) {
            return;
        }
        final PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(new ImagePrintable(image));
        // printDialog returns false when the user cancels. No procedure is then created and
        // nothing is submitted.
        if (!job.printDialog()) {
            return;
        }
        // The procedure is built with false and the shared context, then started at once by
        // execute. runProcedure reports that it is working and hands job.print to a Task submitted
        // with the same reporter.
        new AbstractExportProcedure(false, context) {
            @Override
            protected void runProcedure(final ExportReporter reporter) {
                reporter.working(Messages.format("viewer.export.default.working"));
                submitTask(new Task<Object>() {
                    @Override
                    public Object apply(Object input) throws Exception {
                        job.print();
                        // Finished is reported only after job.print returns. If printing throws,
                        // this line is skipped and the exception leaves apply.
                        reporter.finished(ExportReporter.DEFAULT_FINISHED_MESSAGE);
                        return null;
                    }
                }, reporter);
            }
        }.execute();
    }

    /**
     * Prints an image on one page, as large as the page allows.
     */
    private static class ImagePrintable implements Printable {
        private final BufferedImage image;

        private ImagePrintable(BufferedImage image) {
            this.image = image;
        }

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
            // Only page 0 exists, so the print system stops after one page.
            if (pageIndex > 0) {
                return NO_SUCH_PAGE;
            }
            // Taking the smaller of the width and height ratios keeps the aspect ratio and fits
            // the whole image. For example, a 1000 by 500 image on a 500 by 700 imageable area
            // scales by min(0.5, 1.4) = 0.5.
            double scale = Math.min(pageFormat.getImageableWidth() / image.getWidth(),
                    pageFormat.getImageableHeight() / image.getHeight());
            // Drawing on a copy keeps the translate and scale off the caller's graphics. The
            // finally block disposes the copy even if drawing throws.
            Graphics2D page = (Graphics2D) graphics.create();
            try {
                page.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
                page.scale(scale, scale);
                page.drawImage(image, 0, 0, null);
            } finally {
                page.dispose();
            }
            return PAGE_EXISTS;
        }
    }
}
