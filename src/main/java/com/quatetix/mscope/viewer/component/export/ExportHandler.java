/*
 * Contract for one kind of export. For a given slide view, a handler adds its actions to a shared
 * ActionCollection and returns a Registration covering what it set up. ExportPanel calls
 * createExport once per handler for each view.
 */
package com.quatetix.mscope.viewer.component.export;

import actiontrigger.EnumActionNode;
import actiontrigger.Condition;
import actiontrigger.SlideContext;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.viewer.common.selection.SelectionGate;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportProcedure;

import javax.swing.JComponent;

public interface ExportHandler
{
	public interface ActionCollection
	{
		boolean removeAction(EnumActionNode action);

		boolean addAction(EnumActionNode action);
	}

	Registration createExport(SlideContext view, SelectionGate selectionGate, ActionCollection exportActions,
			Condition active, ExportProcedure defaultProcedure, JComponent viewComponent);
}
