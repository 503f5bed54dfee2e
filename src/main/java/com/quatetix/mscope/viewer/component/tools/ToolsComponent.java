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
import actiontrigger.ItemContext;
import actiontrigger.PageContext;
import actiontrigger.AppSettings;
import actiontrigger.ValueCache;
import actiontrigger.ViewerContext;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageStateListener;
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

  public ToolsView createView(ViewerContext app) {
    return new ToolsView(app, this);
  }

  protected Executor createTitle() {
    return new FifoExecutor(1, "Image Tools");
  }

  protected JComponent createContent() {
    return ViewerSingleton.getInstance().getViewerRootPane();
  }

  @Override
  public ComponentInfo createComponentInfo(ViewerContext context) {
    return createView(context);
  }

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

    private final List<ToolFactory> actionList = new LinkedList<>();
    private final ValueCache<SlideViewContext, ActionScope<ToolsAction>> actionGroup;
    private final ExecutableSink header;
    private final ExportProcedure procedure = ExportProcedure.DEFAULT;

    ToolsView(ViewerContext app, ToolsComponent sourceComponent) {
      super(app, sourceComponent);
      header = createHeader(sourceComponent.createTitle());

      actionGroup = app.cacheActions(new ActionHolder<>(ToolsAction.actions));

      register(app.createAction("imagej", (
          (ActionBuilder<ToolsAction>) actionGroup.getValue(app)).getAction(
              ToolsAction.singleFileAction)));

      AppSettings appSettings = app.getSettings();
      Condition modeVisible = new ConstantCondition(!appSettings.isHeadless());

      register(new ImageJToolBuilder(header)
          .build(app, sourceComponent.createContent(), procedure, modeVisible));

      // factory whose tool is created for each item
      actionList.add(new ImageJTool(header, modeVisible));
    }

    protected ToolsPage createPage(PageContext wsc) {
      return new ToolsPage(wsc);
    }

    @Override
    protected Component2 createComponent(PageContext wsc) {
      return createPage(wsc);
    }

    public class ToolsPage extends ComponentWrapper {

      ToolsPage(PageContext wsc) {
        super(wsc, ToolsView.this);
      }

      protected ToolsItem createItem(ItemContext wsc) {
        return new ToolsItem(wsc);
      }

      @Override
      protected ViewComponent createView(ItemContext slideContext) {
        return createItem(slideContext);
      }

      public class ToolsItem extends ComponentBase {

        private final ActionRegistry<ToolsAction> actions;

        ToolsItem(ItemContext wsc) {
          super(wsc, ToolsPage.this);
          SelectionGate selectionGate = wsc.getSelection();
          JComponent parent = wsc.getPanel().getComponent();
          MyActionHolder actionHolder = new MyActionHolder();
          Condition modeVisible = register(new ImageStateListener(wsc.getImageState()));
          for (ToolFactory toolFactory : actionList) {
            register(
                toolFactory.createTool(wsc, selectionGate, actionHolder, modeVisible, procedure, parent));
          }
          actions = register(new ActionRegistry(Destroyable.NONE,
              actionHolder.toArray(new EnumActionNode[actionHolder.size()])));

          register(actionGroup.bindValue(wsc, actions));
        }
      }

    }
  }
}
