/*
 * Descriptor named "tools" that builds a three-level hierarchy: a ToolsView per application
 * context, a ToolsPage per host and a ToolsItem per slide. The view creates a header executor, a
 * cache of action scopes keyed by slide view, the registered "imagej" single-file action, an
 * ImageJ tool built over the viewer root pane, and the list of tool factories. Every item runs
 * each factory, collects the action nodes those factories add into an ActionRegistry, and binds
 * that registry into the cache for its slide's view. Resources are passed through manage so they
 * are released with their owner.
 */
package com.quatetix.mscope.viewer.component.tools;

import actiontrigger.ActionBuilder;
import actiontrigger.ActionHolder;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.Condition;
import actiontrigger.ConstantCondition;
import actiontrigger.EnumActionNode;
import actiontrigger.Executor;
import actiontrigger.ExecutableSink;
import actiontrigger.FifoExecutor;
import actiontrigger.ImageJTool;
import actiontrigger.ImageJToolBuilder;
import actiontrigger.ComponentHost;
import actiontrigger.SlideContext;
import actiontrigger.ValueCache;
import actiontrigger.ComponentContext;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageStateListener;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.viewer.ViewerSingleton;
import com.quatetix.mscope.viewer.common.selection.SelectionGate;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.ComponentBase;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.ComponentWrapper;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.component.ModelledComponent;
import com.quatetix.mscope.viewer.component.ViewComponent;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportProcedure;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;

public class ToolsComponent extends LocalizedDescriptor {
  @Override
  public String getName() {
    return "tools";
  }

  public ToolsView createView(ComponentContext app) {
    return new ToolsView(app, this);
  }

  /**
   * A new executor on each call; ToolsView calls this once and manages the result as its header.
   */
  protected Executor createTitle() {
    return new FifoExecutor(1, "Image Tools");
  }

  /**
   * The viewer's root pane from the singleton, used as content for the ImageJ tool builder.
   */
  protected JComponent createContent() {
    return ViewerSingleton.getInstance().getViewerRootPane();
  }

  @Override
  public ComponentInfo createComponentInfo(ComponentContext context) {
    return createView(context);
  }

  /**
   * List-backed action collection that keeps insertion order and allows duplicates; ToolsItem
   * copies it to an array after all factories have run.
   */
  private static class MyActionHolder extends LinkedList<EnumActionNode>
      implements ToolFactory.ActionCollection {

    @Override
    public boolean removeAction(EnumActionNode node) {
      return super.remove(node);
    }

    @Override
    public boolean addAction(EnumActionNode node) {
      return super.add(node);
    }
  }

  public static class ToolsView extends ModelledComponent {

    /**
     * Every item runs these factories; the list is filled only in the constructor, so it is
     * complete before any item exists.
     */
    private final List<ToolFactory> actionList = new LinkedList<>();
    /**
     * Maps each SlideViewContext to an action scope; it starts from ToolsAction.actions, and each
     * ToolsItem binds its own registry for its view.
     */
    private final ValueCache<SlideViewContext, ActionScope<ToolsAction>> actionGroup;
    private final ExecutableSink header;
    private final ExportProcedure procedure = ExportProcedure.DEFAULT;

    ToolsView(ComponentContext app, ToolsComponent sourceComponent) {
      super(app, sourceComponent);
      // The header is created first because both ImageJToolBuilder and ImageJTool take it.
      header = manage(sourceComponent.createTitle());

      actionGroup = app.createCache(new ActionHolder<>(ToolsAction.actions));

      // getValue is declared as ActionScope, so it is cast to ActionBuilder to create the
      // single-file action that is registered as "imagej".
      manage(app.addAction("imagej", (
          (ActionBuilder<ToolsAction>) actionGroup.getValue(app)).createEnumAction(
              ToolsAction.singleFileAction)));

      // This condition is fixed at construction from the headless flag; each item builds its own
      // condition from image state instead.
      Condition modeVisible = new ConstantCondition(SwingUtils.isHeadless());

      manage(new ImageJToolBuilder(header)
          .build(app, sourceComponent.createContent(), procedure, modeVisible));

      // factory whose tool is created for each item
      actionList.add(new ImageJTool(header, modeVisible));
    }

    protected ToolsPage createPage(ComponentHost wsc) {
      return new ToolsPage(wsc);
    }

    @Override
    protected Component2 createComponent(ComponentHost wsc) {
      return createPage(wsc);
    }

    public class ToolsPage extends ComponentWrapper {

      ToolsPage(ComponentHost wsc) {
        super(wsc, ToolsView.this);
      }

      protected ToolsItem createItem(SlideContext wsc) {
        return new ToolsItem(wsc);
      }

      @Override
      protected ViewComponent createView(SlideContext slideContext) {
        return createItem(slideContext);
      }

      public class ToolsItem extends ComponentBase {

        private final ActionRegistry<ToolsAction> actions;

        /**
         * Order matters: the factories fill actionHolder first, the snapshot into ActionRegistry
         * comes next, and the binding comes last, so a node added after the snapshot would not be
         * in the registry. The binding makes lookups for this slide's view return this item's
         * actions.
         */
        ToolsItem(SlideContext wsc) {
          super(wsc, ToolsPage.this);
          SelectionGate selectionGate = wsc.getSelectionGate();
          JComponent parent = wsc.getComponent();
          MyActionHolder actionHolder = new MyActionHolder();
          // Per-item visibility follows the slide's image state and is managed so that it is
          // released with the item.
          Condition modeVisible = manage(new ImageStateListener(wsc.getState()));
          for (ToolFactory toolFactory : actionList) {
            manage(
                toolFactory.createTool(wsc, selectionGate, actionHolder, modeVisible, procedure, parent));
          }
          actions = manage(new ActionRegistry(Destroyable.NONE,
              actionHolder.toArray(new EnumActionNode[actionHolder.size()])));

          manage(actionGroup.bindValue(wsc.getView(), actions));
        }
      }

    }
  }
}
