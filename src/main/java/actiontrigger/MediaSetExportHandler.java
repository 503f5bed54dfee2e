/*
 * Exports the items of the current media set as a CSV file from a viewer action. The constructor
 * wraps exportMediaSet in an action and registers it with the component context, and destroy
 * unregisters and destroys that action. When the action runs, a save dialog picks the file, then
 * an export procedure submits a task that builds the text with toCsv, writes it and reports
 * completion. Each media becomes a Row whose getters feed the three columns. createExport adds
 * nothing to a view.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.util.FileUtil;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.common.execution.Task;
import com.quatetix.mscope.commonviewer.common.event.EventSource;
import com.quatetix.mscope.viewer.common.selection.SelectionGate;
import com.quatetix.mscope.viewer.component.export.ExportHandler;
import com.quatetix.mscope.viewer.component.export.common.procedure.AbstractExportProcedure;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportProcedure;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportReporter;
import com.quatetix.mscope.viewer.context.application.impl.mediaset.MediaSetAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * The export of the list of the media set (index, title and description of each media) to a CSV file.
 * It is the viewer's {@link MediaSetAction#exportMediaSet} action; a view has no export of its own here.
 */
public class MediaSetExportHandler implements ExportHandler, Destroyable {

    /**
     * Each column name matches a getter of Row (index, title, description), and the second
     * argument is the message key of its header.
     */
    private static final ExportColumn[] COLUMNS = {
            new ExportColumn("index", "viewer.export.mediaset.index", false, true),
            new ExportColumn("title", "viewer.export.mediaset.title", false, true),
            new ExportColumn("description", "viewer.export.mediaset.description", false, true)
    };

    private final ComponentContext context;
    private final ExecutableSink executor;
    private final EnumAction<MediaSetAction> exportAction;
    private final Registration registration;

    public MediaSetExportHandler(ComponentContext context, ActionHandler mediaSetAction, ViewerPermissions permissions,
                                 ExecutableSink executor) {
        this.context = context;
        this.executor = executor;
        // The runnable is only called when the action runs, so no dialog opens when the handler is
        // built.
        this.exportAction = new EnumAction<MediaSetAction>(MediaSetAction.exportMediaSet,
                SnapshotExportAction.runs(new Runnable() {
                    @Override
                    public void run() {
                        exportMediaSet();
                    }
                }), new ConstantCondition(permissions.isRestricted()));
        // The registration is kept so that destroy can remove the action from the context.
        this.registration = context.registerAction(exportAction);
    }

    @Override
    public void destroy() {
        // The action is unregistered before it is destroyed, so the context does not hold a
        // destroyed action.
        registration.unregister();
        exportAction.destroy();
    }

    @Override
    public Registration createExport(SlideContext view, SelectionGate selectionGate, ActionCollection exportActions,
                                     Condition active, ExportProcedure defaultProcedure, JComponent viewComponent) {
        // No per-view export is added, and Registration.NONE gives callers a registration they can
        // still unregister.
        return Registration.NONE;
    }

    /**
     * @return the media set's list as CSV text, with a header line
     */
    static String toCsv(MediaSetView mediaSet) {
        List<Row> rows = new ArrayList<>();
        for (Media media : mediaSet.getItems()) {
            // Numbers are taken from the list size before the add, so the first media gets 1, the
            // second 2, and so on.
            rows.add(new Row(rows.size() + 1, media));
        }
        CsvExporter exporter = new CsvExporter(new ExportData(rows, COLUMNS), Locale.getDefault(), null, ",", ";");
        return exporter.export(new Translator() {
            @Override
            public String translate(String key, String defaultValue) {
                // A message missing for the key falls back to the part of the default after its
                // last dot. For example, viewer.export.mediaset.title gives title. A default with
                // no dot gives -1 for lastIndexOf and is kept whole.
                return Messages.formatOr(key, defaultValue.substring(defaultValue.lastIndexOf('.') + 1));
            }
        });
    }

    /**
     * A line of the CSV file: the columns are read as bean properties.
     */
    public static class Row {
        private final int number;
        private final Media media;

        Row(int number, Media media) {
            this.number = number;
            this.media = media;
        }

        /**
         * @return the place of the media in the set, from 1 (its own index is its place in a stack)
         */
        public int getIndex() {
            return number;
        }

        public String getTitle() {
            return media.getTitle();
        }

        public String getDescription() {
            // A null description becomes an empty string, so the CSV cell is empty.
            return media.getDescription() != null ? media.getDescription() : "";
        }
    }

    private void exportMediaSet() {
        // The set is read once, before the dialog opens, and this same set is later written by the
        // background task.
        final MediaSetView mediaSet = context.getMediaSetSource().get2();
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(Messages.format("viewer.export.dialog.title"));
        // The media set's name is the suggested file name when it is not null or empty; otherwise
        // mediaset is used. For example, a set named X suggests X.csv.
        chooser.setSelectedFile(new File((mediaSet.getName() != null && !mediaSet.getName().isEmpty()
                ? mediaSet.getName() : "mediaset") + ".csv"));
        // Cancelling or closing the dialog ends the export before any task is started.
        if (chooser.showSaveDialog(context.getParentComponent()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        final File file = chooser.getSelectedFile();
        // The procedure is given a component only when the parent is a JComponent; otherwise it
        // gets null.
        final JComponent parent = context.getParentComponent() instanceof JComponent
                ? (JComponent) context.getParentComponent() : null;
        new AbstractExportProcedure(false, new AbstractExportProcedure.ExportContext() {
            @Override
            public ExecutableSink getExecutor() {
                return executor;
            }

            @Override
            public EventSource getEvents() {
                return context.getLogger();
            }

            @Override
            public JComponent getComponent() {
                return parent;
            }

            @Override
            public ExportProcedure getHost() {
                return ExportProcedure.DEFAULT;
            }
        }) {
            @Override
            protected void runProcedure(final ExportReporter reporter) {
                // Progress is reported as working first, then the write is handed to submitTask
                // together with the reporter.
                reporter.working(Messages.format("viewer.export.default.working"));
                submitTask(new Task<Object>() {
                    @Override
                    public Object apply(Object input) throws Exception {
                        // Completion is reported only after writeString returns. If writeString
                        // throws, apply leaves before finished is called.
                        FileUtil.writeString(file, toCsv(mediaSet));
                        reporter.finished(ExportReporter.DEFAULT_FINISHED_MESSAGE);
                        return null;
                    }
                }, reporter);
            }
        }.execute();
    }
}
