package actiontrigger;

import com.quatetix.mscope.common.Named;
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

import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * A further view of the displayed slide, such as the thumbnail map, that components can add to as
 * they add to the slide's own view: buttons, renderers, filters, mouse listeners, labels, captions,
 * overlay components and key bindings.
 */
public interface MapView extends Named {

    Registration addButton(String id, ActionHandler action);

    Registration addButton(String id, ActionHandler action, ValueSource2<Boolean> toggleState);

    /**
     * Adds a button that repeats its action while it is held down.
     */
    Registration addButton(String id, ActionHandler action, int initialDelay, int interval);

    Registration add(ImageDisplayMouseListener listener);

    Registration addOverlayComponent(String id, JComponent component, OverlayComponentPosition position,
            InteractiveImageDisplayContext.VisibilityOption option);

    Registration add(ImageRenderer renderer);

    Registration addKeyBinding(KeyStroke stroke, ActionHandler action);

    ImageObservable<Frame2> getFrameObservable();

    Registration add(ImageFilter filter);

    Registration add(Renderer renderer);

    ValueSource2<Frame2> getCurrentFrame();

    ValueSource2<MouseLocation> getMouseLocation();

    NumberFormat getLengthFormat();

    NumberFormat getAreaFormat();

    void focus();

    /**
     * @param type a {@link java.awt.Cursor} type, or a negative number for the default cursor
     */
    void setCursorType(int type);

    Compositor getCompositor();

    ImageRenderingHook getRenderingHook();

    Registration add(ImageLabelProvider provider);

    Registration add(Caption caption);

    Caption getCaption();

    ValueSource2<InteractiveImageDisplayContext.State> getDisplayState();
}
