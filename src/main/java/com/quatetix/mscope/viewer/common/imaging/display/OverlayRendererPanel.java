package com.quatetix.mscope.viewer.common.imaging.display;

import actiontrigger.Frame2;
import actiontrigger.Observer2;
import actiontrigger.PriorityList;
import actiontrigger.ValueGetter;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.basic.RenderingTarget;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderer;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderingHook;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * The component hosting the image rendering components.
 */
class OverlayRendererPanel extends JComponent implements Observer2, Destroyable, ImageRenderingHook {
    private final ValueGetter<Frame2> imagePositionProvider;
    private final PriorityList<ImageRenderer> renderers;

    /**
     * Initializes the rendering panel
     * @param imagePositionProvider provides the frame of the image, not null
     * @param typePriorities the priority order for rendering types.
     */
    OverlayRendererPanel(ValueGetter<Frame2> imagePositionProvider, String... typePriorities) {
        this.imagePositionProvider = imagePositionProvider;
        renderers = new PriorityList<>(typePriorities);
    }

    @Override
    public void destroy() {
        renderers.destroy();
    }

    /**
     * Renders the specified renderer.
     * @param renderer the renderer
     * @return a registration for removal.
     */
    public Registration addRenderer(final ImageRenderer renderer) {
        renderers.add(renderer);
        // The panel observes each renderer so any change triggers a repaint.
        renderer.addObserver(this);
        repaint();
        return new Registration() {
            @Override
            public void unregister() {
                renderer.removeObserver(OverlayRendererPanel.this);
                renderers.remove(renderer);
                repaint();
            }
        };
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Skips reading the image position when nothing is registered.
        if (renderers.isEmpty()) return;
        // On screen the viewport is this panel's size, which the layered pane sets to the full
        // pane.
        paint((Graphics2D) g, new PixelDimension(getWidth(), getHeight()), imagePositionProvider.get2(), RenderingTarget.SCREEN);
    }

    /**
     * Allows the renders to paint
     * @param g2 the graphics
     * @param viewport the size of the display
     * @param displayedImagePosition the position of the image
     * @param renderingTarget the rendering target (screen vs. exporting)
     */
    @Override
    public void paint(final Graphics2D g2, final PixelDimension viewport, final Frame2 displayedImagePosition, final RenderingTarget renderingTarget) {
        if (renderers.isEmpty()) return;
        for (final ImageRenderer renderer : renderers) {
            // Also reached through ImageRenderingHook for other targets; each renderer paints only
            // for targets it supports.
            if (renderer.supports(renderingTarget)) renderer.paint(g2, viewport, displayedImagePosition);
        }
    }

    public void onRendererChanged(final ImageRenderer source) {
        repaint();
    }

    @Override
    public void onChanged(Object value) {
        // Only renderers are registered with this observer, so the cast holds.
        onRendererChanged((ImageRenderer) value);
    }
}
