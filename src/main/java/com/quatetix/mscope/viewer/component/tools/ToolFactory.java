/*
 * Contract for plugging a tool into each slide item. ToolsItem calls createTool once per factory
 * for every item, passing the slide context, its selection gate, a collection to add action nodes
 * to, a visibility condition, the export procedure and the parent component. The returned
 * Registration is managed by the item.
 */
package com.quatetix.mscope.viewer.component.tools;

import actiontrigger.Condition;
import actiontrigger.EnumActionNode;
import actiontrigger.SlideContext;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.viewer.common.selection.SelectionGate;
import com.quatetix.mscope.viewer.component.export.common.procedure.ExportProcedure;

import javax.swing.JComponent;

public interface ToolFactory {
  Registration createTool(SlideContext wsc, SelectionGate slideRef, ActionCollection actionRegister,
      Condition modeVisible, ExportProcedure procedure, JComponent parent);
  /**
   * Sink for the action nodes that a tool contributes; in ToolsComponent it is backed by a
   * LinkedList, so add returns true and remove returns false when the node is absent.
   */
  interface ActionCollection {
    boolean removeAction(EnumActionNode node);
    boolean addAction(EnumActionNode node);
  }
}
