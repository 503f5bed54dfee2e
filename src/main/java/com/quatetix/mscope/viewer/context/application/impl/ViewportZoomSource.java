package com.quatetix.mscope.viewer.context.application.impl;

import actiontrigger.BoundValueObserver;
import actiontrigger.PropertyModel;

/**
 * The share of the viewer that one viewport of the grid takes: 1 for a single viewport, 1/4 for the
 * 2x2 grid. The viewports scale the size of the coarsest level of their slides by it.
 */
class ViewportZoomSource extends BoundValueObserver<ViewportLayout, Double, ViewerParameter>
{
    ViewportZoomSource(PropertyModel<ViewerParameter> parameters)
    {
        super(ViewerParameter.viewportGridParam, parameters);
    }

    @Override
    public Double get2()
    {
        ViewportLayout layout = currentValue();
        return 1.0 / Math.max(1, layout.getRows() * layout.getColumns());
    }
}
