/*
 * Builds an export context over a slide view, an owner procedure and an executor, and answers the
 * region-of-interest query with the view's own frame getter.
 */
package com.quatetix.mscope.viewer.component.export.common.procedure;

import actiontrigger.ExecutableSink;
import actiontrigger.SlideContext;
import actiontrigger.Frame2;
import actiontrigger.ValueGetter;

public class DefaultRoiExportProcedure extends ExportContextImpl implements AbstractRoiExportProcedure.RoiContext {
    public DefaultRoiExportProcedure(SlideContext view, ExportProcedure owner, ExecutableSink executor) {
        super(view, owner, executor);
    }

    @Override
    public ValueGetter<Frame2> getRoiSelection() {
        return this.view.getFrame();
    }
}
