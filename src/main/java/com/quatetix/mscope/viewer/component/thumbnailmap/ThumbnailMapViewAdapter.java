/*
 * Implements MapView for the thumbnail by forwarding most calls to the ImageDisplayView, and
 * button calls to the overlay toolbar. Captions are not supported: adding one returns
 * Registration.NONE and getCaption returns Caption.EMPTY. Lengths and areas both use the plain
 * measurement format, and the display state comes from the slide context rather than from the
 * view. The adapter creates nothing of its own, so destroy has nothing to release, and the
 * registrations it returns are owned by the callers.
 */
package com.quatetix.mscope.viewer.component.thumbnailmap;

import actiontrigger.Compositor;
import actiontrigger.Frame2;
import actiontrigger.ImageDisplayView;
import actiontrigger.ImageFilter;
import actiontrigger.ImageObservable;
import actiontrigger.MapView;
import actiontrigger.Renderer;
import actiontrigger.SlideContext;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.basic.Caption;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageLabelProvider;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderer;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderingHook;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPosition;
import com.quatetix.mscope.commonviewer.common.view.buttons.ToolBar;
import com.quatetix.mscope.commonviewer.common.view.rendering.ImageDisplayMeasurementNumberFormat;

import java.awt.Cursor;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

class ThumbnailMapViewAdapter
implements MapView,
Destroyable {
    private final String name;
    private final ImageDisplayView view;
    private final SlideContext context;
    private final ToolBar toolBar;

    /**
     * Only stores references; the view, context and toolbar stay owned by the component that
     * created them.
     */
    ThumbnailMapViewAdapter(String string, ImageDisplayView imageDisplayView, SlideContext componentContext, ToolBar toolBar) {
        this.name = string;
        this.context = componentContext;
        this.view = imageDisplayView;
        this.toolBar = toolBar;
    }

    /**
     * Nothing to release, because every registration handed out belongs to its caller and the view
     * and toolbar are managed elsewhere.
     */
    @Override
    public void destroy() {
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Registration addButton(String string, ActionHandler actionHandler) {
        return this.toolBar.addAction(string, actionHandler);
    }

    @Override
    public Registration addButton(String string, ActionHandler actionHandler, ValueSource2<Boolean> valueSource2) {
        return this.toolBar.addAction(string, actionHandler, valueSource2);
    }

    @Override
    public Registration addButton(String string, ActionHandler actionHandler, int n, int n2) {
        return this.toolBar.addRepeatingAction(string, actionHandler, n, n2);
    }

    @Override
    public Registration add(ImageDisplayMouseListener imageDisplayMouseListener) {
        return this.view.add(imageDisplayMouseListener);
    }

    @Override
    public Registration addOverlayComponent(String string, JComponent jComponent, OverlayComponentPosition overlayComponentPosition, InteractiveImageDisplayContext.VisibilityOption visibilityOption) {
        // The name argument is ignored; the component is placed directly on the view at the given
        // position.
        return this.view.addOverlayComponent(jComponent, overlayComponentPosition, visibilityOption);
    }

    @Override
    public Registration add(ImageRenderer imageRenderer) {
        return this.view.add(imageRenderer);
    }

    @Override
    public Registration addKeyBinding(KeyStroke keyStroke, ActionHandler actionHandler) {
        return this.view.addKeyBinding(keyStroke, actionHandler);
    }

    @Override
    public ImageObservable<Frame2> getFrameObservable() {
        return this.view.getFrameObservable();
    }

    @Override
    public Registration add(ImageFilter imageFilter) {
        return this.view.add(imageFilter);
    }

    @Override
    public Registration add(Renderer renderer) {
        return this.view.add(renderer);
    }

    @Override
    public ValueSource2<Frame2> getCurrentFrame() {
        return this.view.getCurrentFrame();
    }

    @Override
    public ValueSource2<MouseLocation> getMouseLocation() {
        return this.view.getMouseLocation();
    }

    @Override
    public NumberFormat getLengthFormat() {
        // Lengths and areas share the same plain format, with no unit-specific formatting.
        return ImageDisplayMeasurementNumberFormat.plainFormat();
    }

    @Override
    public NumberFormat getAreaFormat() {
        return ImageDisplayMeasurementNumberFormat.plainFormat();
    }

    @Override
    public void focus() {
        // Asks Swing to move keyboard focus to the display component.
        this.view.getComponent().grabFocus();
    }

    @Override
    public void setCursorType(int n) {
        // A negative type clears the component's own cursor, so Swing shows the parent's cursor;
        // for example, -1 clears it, while Cursor.HAND_CURSOR selects the predefined hand cursor.
        this.view.getComponent().setCursor(n >= 0 ? Cursor.getPredefinedCursor(n) : null);
    }

    @Override
    public Compositor getCompositor() {
        return this.view.getCompositor();
    }

    @Override
    public ImageRenderingHook getRenderingHook() {
        return this.view.getRenderingHook();
    }

    @Override
    public Registration add(ImageLabelProvider imageLabelProvider) {
        return this.view.add(imageLabelProvider);
    }

    @Override
    public Registration add(Caption caption) {
        return Registration.NONE;
    }

    @Override
    public Caption getCaption() {
        return Caption.EMPTY;
    }

    @Override
    public ValueSource2<InteractiveImageDisplayContext.State> getDisplayState() {
        // The state comes from the slide context, so it reflects the slide view rather than the
        // thumbnail display.
        return this.context.getState();
    }
}
