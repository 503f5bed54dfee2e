package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.util.FileUtil;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.viewer.common.selection.SelectionGate;
import com.quatetix.mscope.viewer.component.export.ExportHandler;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportProcedure;
import com.quatetix.mscope.viewer.context.application.impl.mediaset.MediaSetAction;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * The export of the list of the media set (index, title and description of each media) to a CSV file.
 * It is the viewer's {@link MediaSetAction#exportMediaSet} action; a view has no export of its own here.
 */
public class MediaSetExportHandler implements ExportHandler, Destroyable {

    private static final Logger LOG = Logger.getLogger(MediaSetExportHandler.class);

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
        this.exportAction = new EnumAction<MediaSetAction>(MediaSetAction.exportMediaSet,
                SnapshotExportAction.runs(new Runnable() {
                    @Override
                    public void run() {
                        exportMediaSet();
                    }
                }), new ConstantCondition(permissions.isRestricted()));
        this.registration = context.registerAction(exportAction);
    }

    @Override
    public void destroy() {
        registration.unregister();
        exportAction.destroy();
    }

    @Override
    public Registration createExport(SlideContext view, SelectionGate selectionGate, ActionCollection exportActions,
                                     Condition active, ExportProcedure defaultProcedure, JComponent viewComponent) {
        return Registration.NONE;
    }

    /**
     * @return the media set's list as CSV text, with a header line
     */
    static String toCsv(MediaSetView mediaSet) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Media media : mediaSet.getItems()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("index", media.getIndex());
            row.put("title", media.getTitle());
            row.put("description", media.getDescription() != null ? media.getDescription() : "");
            rows.add(row);
        }
        CsvExporter exporter = new CsvExporter(new ExportData(rows, COLUMNS), Locale.getDefault(), null, ",", ";");
        return exporter.export(new Translator() {
            @Override
            public String translate(String key, String defaultValue) {
                return Messages.formatOr(key, defaultValue.substring(defaultValue.lastIndexOf('.') + 1));
            }
        });
    }

    private void exportMediaSet() {
        final MediaSetView mediaSet = context.getMediaSetSource().get2();
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(Messages.format("viewer.export.dialog.title"));
        chooser.setSelectedFile(new File((mediaSet.getName() != null && !mediaSet.getName().isEmpty()
                ? mediaSet.getName() : "mediaset") + ".csv"));
        if (chooser.showSaveDialog(context.getParentComponent()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        final File file = chooser.getSelectedFile();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtil.writeString(file, toCsv(mediaSet));
                } catch (final Exception e) {
                    LOG.warn("Could not export the media set to " + file, e);
                    SwingUtils.runSafely(new Runnable() {
                        @Override
                        public void run() {
                            JOptionPane.showMessageDialog(context.getParentComponent(), e.getLocalizedMessage(),
                                    Messages.format("viewer.export.dialog.title"), JOptionPane.ERROR_MESSAGE);
                        }
                    });
                }
            }
        });
    }
}
