/*
 * Supplies an export procedure with its surroundings, taken from a SlideContext. It gives the
 * view's event source and component, the owning ExportProcedure as host, and the executor it was
 * constructed with. Events and component are fetched from the view on each call rather than
 * stored.
 */
package com.quatetix.mscope.viewer.component.export.common.procedure;

import actiontrigger.ExecutableSink;
import actiontrigger.SlideContext;

import com.quatetix.mscope.commonviewer.common.event.EventSource;

import javax.swing.JComponent;

public class ExportContextImpl implements AbstractExportProcedure.ExportContext
{
	protected final SlideContext view;
	protected final ExportProcedure owner;
	protected final ExecutableSink executor;

	public ExportContextImpl(SlideContext view, ExportProcedure owner, ExecutableSink executor)
	{
		this.view = view;
		this.owner = owner;
		this.executor = executor;
	}

	@Override
	public ExecutableSink getExecutor()
	{
		return executor;
	}

	@Override
	public EventSource getEvents()
	{
		return view.getView().getEvents();
	}

	@Override
	public JComponent getComponent()
	{
		return view.getComponent();
	}

	@Override
	public ExportProcedure getHost()
	{
		return owner;
	}
}
