/*
 * Supplies what a selector needs: the controller, a renderer, a mouse listener built from the
 * selection actions, and an insertion index for it. Selector treats an index of -1 as "no index".
 */
package com.quatetix.mscope.viewer.common.selection;

import actiontrigger.ActionBuilder;
import actiontrigger.Renderer;

import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;

public interface SelectionConfig extends com.quatetix.mscope.common.Destroyable {
    public SelectionController getController();
    
    public ImageDisplayMouseListener createMouseListener(ActionBuilder<SelectionAction> actions);
    
    public Renderer getRenderer();
    
    public int getMouseListenerIndex();
}
