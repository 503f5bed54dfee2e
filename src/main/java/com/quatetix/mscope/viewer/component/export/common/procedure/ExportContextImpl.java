package com.quatetix.mscope.viewer.component.export.common.procedure;

import actiontrigger.ExecutableSink;
import actiontrigger.ViewScope;

import com.quatetix.mscope.commonviewer.common.event.EventSource;

import javax.swing.JComponent;

public class ExportContextImpl implements AbstractExportProcedure.ExportContext
{
	protected final ViewScope view;
	protected final ExportProcedure owner;
	protected final ExecutableSink executor;

	public ExportContextImpl(ViewScope view, ExportProcedure owner, ExecutableSink executor)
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
		return view.getEvents();
	}

	@Override
	public JComponent getComponent()
	{
		return view.getView().getComponent();
	}

	@Override
	public ExportProcedure getHost()
	{
		return owner;
	}
}
