package com.quatetix.mscope.viewer.common.imaging.display;

import actiontrigger.Frame2;
import actiontrigger.ImageObservable;
import actiontrigger.SettableValue;
import actiontrigger.ValueSetter;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderer;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderingHook;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPosition;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Displays an image with optional ImageRendering overlays.
 */
public class ImageDisplay implements Destroyable {
    private final ImageObservable<Frame2> imageBox;
    private final SettableValue<Frame2> imagePosition;
    private final ImageDisplayContentView contentView;
    private final ImageDisplayLayeredPane layeredPane;

    /**
     * @param image the image source
     * @param backgroundColorProvider the background rendering source
     */
    public ImageDisplay(final ImageObservable<Frame2> image, final ValueSource2<Color> backgroundColorProvider) {
        imageBox = image;
        imagePosition = new SettableValue<>(Frame2.EMPTY);
        // Order matters: the content view needs imagePosition, and the layered pane needs the
        // content view. Both factory methods are overridable and run from this constructor, so an
        // override sees subclass fields still uninitialized.
        contentView = createContentView(image, imagePosition);
        layeredPane = createLayeredPane(contentView, backgroundColorProvider);
    }

    @Override
    public void destroy() {
        // The layered pane is taken apart before the content view, which stops observing the image
        // box last.
        layeredPane.destroy();
        contentView.destroy();
    }

    /**
     * For subclasses to change implementation
     * @param imageBox imageBox for the display
     * @return the component
     */
    protected ImageDisplayContentView createContentView(ImageObservable<Frame2> imageBox, ValueSetter<Frame2> imagePositionSetter) {
        return new ImageDisplayContentView(imageBox, imagePositionSetter);
    }

    /**
     * For subclasses to change implementation
     * @return the wrapper
     */
    protected ImageDisplayLayeredPane createLayeredPane(ImageDisplayContentView contentView, ValueSource2<Color> backgroundColorProvider) {
        // Uses the imagePosition field, which the constructor assigns before calling this.
        return new ImageDisplayLayeredPane(imagePosition, contentView, backgroundColorProvider);
    }

    /**
     * Gets the ImageBox for the ImageDisplay.
     * @return the ImageBox
     */
    protected ImageObservable<Frame2> getImageBox() {
        return imageBox;
    }

    /**
     * Adds an overlay component
     * @param comp the component to add
     * @param overlayComponentPosition where to add the component
     * @return subscription for removal, not null
     */
    public Registration addOverlay(JComponent comp, OverlayComponentPosition overlayComponentPosition, InteractiveImageDisplayContext.VisibilityOption visibilityOption) {
        // Returns Registration.NONE when the overlay layer was never built.
        return getLayeredPane().addOverlay(comp, overlayComponentPosition);
    }

    /**
     * Adds a renderer that will be passed the viewport and screen position.
     * @param renderer the renderer
     * @return the Registration for removal.
     */
    public Registration addRenderer(ImageRenderer renderer) {
        return layeredPane.addRenderer(renderer);
    }

    public ImageRenderingHook getOverlayRenderer() {
        return layeredPane.getOverlayRenderer();
    }

    public JComponent getComponent() {
        return layeredPane;
    }

    protected JComponent getContentComponent() {
        return contentView;
    }

    ImageDisplayLayeredPane getLayeredPane() {
        return layeredPane;
    }

    ImageDisplayContentView getContentView() {
        return contentView;
    }

    /**
     * Holds the frame last painted by the content view; starts as Frame2.EMPTY and is set back to
     * EMPTY when a painted frame is invalid.
     */
    public ValueSource2<Frame2> getImagePositionProvider() {
        return imagePosition;
    }
}
