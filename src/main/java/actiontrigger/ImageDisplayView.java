package actiontrigger;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayMouseListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageLabelProvider;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderer;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageRenderingHook;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPosition;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * A component that shows an image of a slide and takes what others add to it: renderers drawn into the
 * image ({@link Renderer}, with filters before them) or over it ({@link ImageRenderer}), mouse listeners,
 * labels, overlay components and key bindings.
 */
public interface ImageDisplayView {

    /**
     * @return the component that shows the image
     */
    JComponent getComponent();

    /**
     * @return the image shown, at its own size, before it is fitted to the view
     */
    ImageSource getImageSource();

    Registration addOverlayComponent(JComponent component, OverlayComponentPosition position,
            InteractiveImageDisplayContext.VisibilityOption option);

    Registration add(ImageDisplayMouseListener listener);

    Registration add(ImageRenderer renderer);

    Registration add(ImageFilter filter);

    Registration add(Renderer renderer);

    Registration add(ImageLabelProvider provider);

    Registration addKeyBinding(KeyStroke stroke, ActionHandler action);

    /**
     * @return the images of the view with their frames
     */
    ImageObservable<Frame2> getFrameObservable();

    /**
     * @return the frame of the image on screen
     */
    ValueSource2<Frame2> getCurrentFrame();

    ValueSource2<MouseLocation> getMouseLocation();

    Compositor getCompositor();

    /**
     * @return paints what is drawn over the image
     */
    ImageRenderingHook getRenderingHook();
}
