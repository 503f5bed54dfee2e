/*
 * Builds the allFilesAction, whose runnable calls ImageJTool.openInImageJ on the whole content
 * component with the shared executor. The action and its registration with the application are
 * both kept in one ComponentDisposables, which is returned as the Registration that releases both.
 */
package actiontrigger;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportProcedure;
import com.quatetix.mscope.viewer.component.tools.ToolsAction;

import javax.swing.JComponent;

/**
 * Makes the action {@link ToolsAction#allFilesAction} available to the viewer: it opens a snapshot of
 * everything the viewer shows (all its viewports) in ImageJ.
 */
public class ImageJToolBuilder {

    private final ExecutableSink executor;

    public ImageJToolBuilder(ExecutableSink executor) {
        this.executor = executor;
    }

    public Registration build(ComponentContext app, final JComponent content, ExportProcedure procedure,
                              Condition enabled) {
        ComponentDisposables registrations = new ComponentDisposables();
        // Unlike the single-file action, this one is gated only by enabled, with no mode
        // visibility condition.
        EnumAction<ToolsAction> action = registrations.add(new EnumAction<ToolsAction>(ToolsAction.allFilesAction,
                SnapshotExportAction.runs(new Runnable() {
                    @Override
                    public void run() {
                        ImageJTool.openInImageJ(content, executor);
                    }
                }), enabled));
        registrations.add(app.registerAction(action));
        return registrations;
    }
}
