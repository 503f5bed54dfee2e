/*
 * Stacks four layers in one JLayeredPane: a background panel at the bottom, the image content
 * view, a panel for overlay renderers, and an overlay component panel on top. The layers are
 * created inside SwingUtils.runIfGraphical, and any field that block did not set stays null. In
 * that case adding overlays or renderers returns Registration.NONE and the rendering hook is
 * NO_OP. Layout stretches every layer over the whole pane except the content view, which keeps the
 * image size and is centered. The background panel repaints when the published image position
 * changes and recolors when the background color source changes.
 */
package com.quatetix.mscope.viewer.common.imaging.display;

import actiontrigger.Frame2;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderer;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderingHook;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPanel;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPosition;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 * A JLayeredPane containing the image display.
 */
class ImageDisplayLayeredPane extends JLayeredPane implements Destroyable {
    private final ValueSource2<Frame2> imagePositionProvider;
    private final ValueSource2<Color> backgroundColorProvider;
    private final ImageDisplayContentView imageDisplayContentView;
    /**
     * These three stay null until the initLayers block runs, and are set back to null by destroy.
     */
    private OverlayRendererPanel overlayRendererPanel;
    private JComponent overlayPanel;
    private Bottom bottom;

    /**
     * Initializes the layered pane and its layers.
     * @param imagePositionProvider provides the image frame, not null
     * @param imageDisplayContentView the wrapped image display
     * @param backgroundColorProvider provides the background color of the image display.
     */
    ImageDisplayLayeredPane(ValueSource2<Frame2> imagePositionProvider, ImageDisplayContentView imageDisplayContentView, ValueSource2<Color> backgroundColorProvider) {
        this.imagePositionProvider = imagePositionProvider;
        this.imageDisplayContentView = imageDisplayContentView;
        this.backgroundColorProvider = backgroundColorProvider;
        initLayers();
    }

    @Override
    public void destroy() {
        // The layout and every child are dropped first, so no layer is laid out as part of this
        // pane while its parts are released below.
        setLayout(null);
        removeAll();

        // Each field is copied to a local and cleared before teardown. Later calls to addOverlay,
        // addRenderer or getOverlayRenderer then see null and return the NONE or NO_OP results.
        final JComponent overlay = overlayPanel;
        overlayPanel = null;
        if (overlay != null) {
            overlay.setLayout(null);
            overlay.removeAll();
        }
        final Destroyable renderer = overlayRendererPanel;
        overlayRendererPanel = null;
        if (renderer != null) renderer.destroy();
        final Destroyable bottom = this.bottom;
        this.bottom = null;
        if (bottom != null) bottom.destroy();
    }

    /**
     * Initializes the JLayeredPane layers
     */
    private void initLayers() {
        SwingUtils.runIfGraphical(new Runnable() {
            @Override
            public void run() {
                overlayPanel = new OverlayComponentPanel();
                // Higher layers paint above lower ones. Overlay components sit on PALETTE_LAYER
                // above everything else. Renderers sit at DEFAULT_LAYER + 1, just over the image
                // at DEFAULT_LAYER. The background sits at DEFAULT_LAYER - 1, underneath the
                // image.
                setLayer(overlayPanel, PALETTE_LAYER);
                add(overlayPanel);

                overlayRendererPanel = new OverlayRendererPanel(imagePositionProvider);
                setLayer(overlayRendererPanel, DEFAULT_LAYER + 1);
                add(overlayRendererPanel);

                setLayer(imageDisplayContentView, DEFAULT_LAYER);
                add(imageDisplayContentView);

                bottom = new Bottom(imagePositionProvider, backgroundColorProvider);
                setLayer(bottom, DEFAULT_LAYER - 1);
                add(bottom);
            }
        });
    }

    /**
     * Adds an overlay component
     * @param comp the component to add
     * @param overlayComponentPosition where to add the component
     * @return subscription for removal, not null
     */
    public Registration addOverlay(final JComponent comp, final OverlayComponentPosition overlayComponentPosition) {
        final JComponent overlay = overlayPanel;
        // Without an overlay panel the component is not added, and the returned registration does
        // nothing.
        if (overlay == null) return Registration.NONE;
        // The position is passed as the layout constraint of the overlay panel.
        overlay.add(comp, overlayComponentPosition);
        return new Registration() {
            @Override
            public void unregister() {
                // Uses the captured panel, so unregister still removes the component after destroy
                // has cleared the field.
                overlay.remove(comp);
            }
        };
    }

    /**
     * Adds a renderer to the overlay layer.
     * @param renderer the renderer
     * @return a registration for removing the renderer.
     */
    public Registration addRenderer(final ImageRenderer renderer) {
        final OverlayRendererPanel rendererPanel = overlayRendererPanel;
        if (rendererPanel != null) {
            return rendererPanel.addRenderer(renderer);
        }
        return Registration.NONE;
    }

    /**
     * Gets the ImageRenderingHook, which can be used by external consumers of the image display to
     * render the overlay in addition to the image.
     * @return hook for rendering overlay
     */
    public ImageRenderingHook getOverlayRenderer() {
        final OverlayRendererPanel rendererPanel = overlayRendererPanel;
        if (rendererPanel != null) return rendererPanel;
        return ImageRenderingHook.NO_OP;
    }

    @Override
    public void setOpaque(final boolean opaque) {
        // Opacity is applied to the content view as well as to the pane itself.
        imageDisplayContentView.setOpaque(opaque);
        super.setOpaque(opaque);
    }

    @Override
    public final void doLayout() {
        // Holds the AWT tree lock while iterating the children, so the component list stays
        // consistent during layout.
        synchronized (getTreeLock()) {
            layoutChildren();
        }
    }

    /**
     * Handles custom layout.
     */
    protected void layoutChildren() {
        final int mainWidth  = getWidth();
        final int mainHeight = getHeight();
        final PixelDimension imageSize = imageDisplayContentView.getImageSize();
        // Dimensions below one pixel are raised to 1. For example, a 0x0 image gives a 1x1 content
        // view.
        final int width  = Math.max(imageSize.getWidth(), 1);
        final int height = Math.max(imageSize.getHeight(), 1);
        for (final Component component : getComponents()) {
            if (component == imageDisplayContentView) {
                // The image is centered. A 640x480 pane with a 200x100 image gives bounds (220,
                // 190, 200, 100). An image larger than the pane gets negative offsets and
                // overflows on both sides.
                final int x = (mainWidth - width) / 2;
                final int y = (mainHeight - height) / 2;
                component.setBounds(x, y, width, height);
            } else {
                // Every other layer covers the whole pane, so renderers, overlays and the
                // background all span the full viewport.
                component.setBounds(0, 0, mainWidth, mainHeight);
            }
        }
    }

    /**
     * A JPanel that renders a background behind the image.
     */
    private static class Bottom extends JPanel implements Destroyable {
        /**
         * Published image position. It is used only to trigger repaints when it changes.
         */
        private final ValueSource2<Frame2> imagePositionProvider;
        private final ValueSource2<Color> backgroundColorProvider;

        private Bottom(final ValueSource2<Frame2> imagePositionProvider, final ValueSource2<Color> backgroundColorProvider) {
            this.imagePositionProvider = imagePositionProvider;
            this.backgroundColorProvider = backgroundColorProvider;
            // Both sources keep this panel as an observer until destroy removes it.
            this.imagePositionProvider.addObserver(imagePositionObserver);
            this.backgroundColorProvider.addObserver(backgroundColorObserver);
            // Opaque, so Swing fills the panel's bounds with its background color behind the
            // image.
            setOpaque(true);
            // Applies the current color right away, because the observer only reacts to later
            // changes.
            updateBackground();
        }

        @Override
        public void destroy() {
            imagePositionProvider.removeObserver(imagePositionObserver);
            imagePositionObserver = null;
            backgroundColorProvider.removeObserver(backgroundColorObserver);
            backgroundColorObserver = null;
        }

        void updateBackground() {
            setBackground(backgroundColorProvider.get2());
        }

        private ValueObserver<Frame2> imagePositionObserver = new ValueObserver<Frame2>() {
            @Override
            public void onChanged(ValueSource2<Frame2> source, Frame2 oldValue) {
                // Repaints the background whenever a new image position is published.
                repaint();
            }
        };
        private ValueObserver<Color> backgroundColorObserver = new ValueObserver<Color>() {
            @Override
            public void onChanged(ValueSource2<Color> source, Color oldValue) {
                // Re-reads the color source on each change instead of using the old value it
                // passes.
                updateBackground();
            }
        };
    }
}
