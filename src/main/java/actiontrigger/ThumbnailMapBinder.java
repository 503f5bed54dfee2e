/*
 * Adds a click listener to a map view that turns a left-button click on the image into a call to
 * the move-to action. The call passes the clicked relative location and the source "user". The
 * listener stays until the Registration returned by bind is used, and destroy does nothing.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ModifierSet;

import javax.swing.JComponent;

/**
 * Moves the view to the place of the slide clicked in a map of the slide, such as the thumbnail map.
 */
public class ThumbnailMapBinder implements Destroyable {

    private final TypedActionContext<RelativeLocation> moveTo;

    public ThumbnailMapBinder(TypedActionContext<RelativeLocation> moveTo) {
        this.moveTo = moveTo;
    }

    /**
     * @return stops it
     */
    public Registration bind(MapView map) {
        // The returned Registration is the only way to remove this listener; destroy does not
        // remove it.
        return map.add(new NoOpMouseListener() {
            @Override
            public String getName() {
                return "thumbnailmapnavigation";
            }

            @Override
            public boolean mouseClicked(Button button, int clickCount, MouseLocation loc, ModifierSet mode,
                    JComponent source) {
                // Other buttons, and clicks with no relative location (NONE), return false without
                // moving. The click count is not checked, and true is returned only after the move
                // was applied.
                if (button != Button.BUTTON1 || loc.getRelativeLocation() == RelativeLocation.NONE) {
                    return false;
                }
                moveTo.apply(loc.getRelativeLocation(), "user");
                return true;
            }
        });
    }

    @Override
    public void destroy() {
    }
}
