/*
 * Defines the "export" viewer component and builds its panel, which connects export commands at
 * panel level with one ActionRegistry per slide view. The ExportPanel constructor creates an
 * executor, binds five named actions through a value cache seeded from
 * ExportAction.actionSelector, and installs the snapshot action. It also collects four export
 * handlers that share that executor and a constant condition built from the permissions. For each
 * slide view, ImageExportView asks every handler to add its actions to a MyActionHolder, turns the
 * collected nodes into a registry and binds that registry in the cache under the view.
 */
package com.quatetix.mscope.viewer.component.export;

import actiontrigger.ActionBuilder;
import actiontrigger.ActionHolder;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.ComponentContext;
import actiontrigger.ComponentHost;
import actiontrigger.ConstantCondition;
import actiontrigger.Condition;
import actiontrigger.EnumActionNode;
import actiontrigger.Executor;
import actiontrigger.ExecutableSink;
import actiontrigger.FifoExecutor;
import actiontrigger.ValueCache;
import actiontrigger.SlideContext;
import actiontrigger.ViewerPermissions;
import actiontrigger.SnapshotExportAction;
import actiontrigger.PrintScreenExportHandler;
import actiontrigger.NativeExportHandler;
import actiontrigger.ExtractImageExportHandler;
import actiontrigger.MediaSetExportHandler;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageStateListener;
import com.quatetix.mscope.viewer.common.selection.SelectionGate;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.ComponentBase;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.ComponentWrapper;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.component.ModelledComponent;
import com.quatetix.mscope.viewer.component.ViewComponent;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportProcedure;
import com.quatetix.mscope.viewer.context.application.impl.mediaset.MediaSetAction;
import com.quatetix.mscope.viewer.ViewerSingleton;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;

public class ExportComponent extends LocalizedDescriptor
{
	public ExportPanel createPanel(ComponentContext env)
	{
		return new ExportPanel(env, this);
	}

	@Override
	public String getName()
	{
		return "export";
	}

	protected Executor createTitle()
	{
		// Each panel gets a new executor, which the constructor stores as the ExecutableSink
		// passed to every exporter. All exports from one panel therefore share it.
		return new FifoExecutor(1, "Image Export");
	}

	protected JComponent createContentPane()
	{
		// The viewer's root pane is what the snapshot action is installed against.
		return ViewerSingleton.getInstance().getViewerRootPane();
	}

	@Override
	public ComponentInfo createComponentInfo(ComponentContext env)
	{
		// Every call builds a new ExportPanel.
		return createPanel(env);
	}

	/**
	 * Adapts a LinkedList to ActionCollection so handlers can add or remove nodes. ImageExportView
	 * copies the nodes into an array once, so changes made after that copy do not reach its
	 * registry.
	 */
	private static class MyActionHolder extends LinkedList<EnumActionNode> implements ExportHandler.ActionCollection
	{
		@Override
		public boolean removeAction(EnumActionNode action)
		{
			return super.remove(action);
		}

		@Override
		public boolean addAction(EnumActionNode action)
		{
			return super.add(action);
		}
	}

	public static class ExportPanel extends ModelledComponent
	{
		/**
		 * Filled only in the constructor and read once for each view. The list order is the order
		 * in which createExport is called.
		 */
		private final List<ExportHandler> exporters = new LinkedList<ExportHandler>();
		private final ExecutableSink actionRegistry;
		/**
		 * Keyed by slide view. Each ImageExportView binds its own registry here.
		 */
		private final ValueCache<SlideViewContext, ActionScope<ExportAction>> mediaSetSelector;
		private final ActionHandler mediaSetAction;
		private final ExportProcedure defaultProcedure = ExportProcedure.DEFAULT;

		ExportPanel(ComponentContext env, ExportComponent component)
		{
			super(env, component);

			// createTitle supplies the Executor, and it is kept as the shared ExecutableSink.
			actionRegistry = manage(component.createTitle());
			mediaSetAction = env.bindResult(MediaSetAction.exportMediaSet);

			// The cache must exist before getValue is called on the next line.
			mediaSetSelector = env.createCache(new ActionHolder(ExportAction.actionSelector));

			ActionBuilder actionBuilder = mediaSetSelector.getValue(env);
			manage(env.addAction("snapshot", actionBuilder.createEnumAction(ExportAction.snapshotFile)));
			manage(env.addAction("snapshotcb", actionBuilder.createEnumAction(ExportAction.snapshotClipboard)));
			manage(env.addAction("printscreen", actionBuilder.createEnumAction(ExportAction.printScreen)));
			manage(env.addAction("nativeexport", actionBuilder.createEnumAction(ExportAction.nativeExport)));
			manage(env.addAction("extraction", actionBuilder.createEnumAction(ExportAction.extractImage)));

			ViewerPermissions permissions = env.getConfiguration();
			// The condition is fixed when the panel is built, so later permission changes are not
			// reflected in it.
			ConstantCondition enabledCondition = new ConstantCondition(permissions.isRestricted());

			// The snapshot action is installed once per panel instead of being added to exporters,
			// so it gets no per-view createExport call.
			manage(new SnapshotExportAction(actionRegistry).install(env, component.createContentPane(), defaultProcedure, enabledCondition));
			exporters.add(new PrintScreenExportHandler(actionRegistry, enabledCondition));
			exporters.add(new NativeExportHandler(actionRegistry, enabledCondition));
			exporters.add(new ExtractImageExportHandler(actionRegistry, enabledCondition));
			// MediaSetExportHandler is the only handler whose lifetime is also passed to manage
			// here.
			exporters.add(manage(new MediaSetExportHandler(env, mediaSetAction, permissions, actionRegistry)));
			manage(env.addAction("mediasetexport", mediaSetAction));
		}

		protected ImageView createImageView(ComponentHost env)
		{
			return new ImageView(env);
		}

		@Override
		protected Component2 createComponent(ComponentHost env)
		{
			return createImageView(env);
		}

		public class ImageView extends ComponentWrapper
		{
			ImageView(ComponentHost env)
			{
				super(env, ExportPanel.this);

			}

			protected ImageExportView createRegionView(SlideContext view)
			{
				return new ImageExportView(view);
			}

			@Override
			protected ViewComponent createView(SlideContext view)
			{
				return createRegionView(view);
			}

			public class ImageExportView extends ComponentBase
			{
				private final ActionRegistry<ExportAction> exportAction;

				ImageExportView(SlideContext view)
				{
					super(view, ImageView.this);

					SelectionGate selectionGate = view.getSelectionGate();
					JComponent viewComponent = view.getComponent();

					// Establish the export actions
					MyActionHolder exportActions = new MyActionHolder();
					// This image-state condition is passed to every handler as its active
					// condition for this view.
					Condition notEmptyCondition = manage(new ImageStateListener(view.getState()));

					// Each handler adds its nodes to exportActions and returns a registration,
					// which is managed with this view.
					for (ExportHandler exportHandler : exporters)
					{
						manage(exportHandler.createExport(view, selectionGate, exportActions, notEmptyCondition, defaultProcedure, viewComponent));
					}

					// The registry takes a snapshot of the nodes collected so far.
					exportAction = manage(new ActionRegistry<ExportAction>(Destroyable.NONE, exportActions.toArray(new EnumActionNode[exportActions.size()])));
					// The binding is made under view.getView(), so the cache entry for this view
					// points at this view's registry.
					manage(mediaSetSelector.bindValue(view.getView(), exportAction));
				}
			}
		}
	}
}
