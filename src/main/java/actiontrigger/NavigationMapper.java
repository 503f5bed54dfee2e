package actiontrigger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

import java.awt.Cursor;

import javax.swing.JComponent;

/**
 * Pans a view by dragging the image: the mouse's moves on the screen between a press and the
 * release move the view's centre the other way, so that the image follows the mouse.
 */
public class NavigationMapper
{
    private final TypedActionContext<PixelDimension> panAction;
    private PixelLocation lastLocation;
    private JComponent component;
    private Cursor previousCursor;
    private boolean dragging;

    /**
     * @param panAction pans the view by an offset in screen pixels
     */
    public NavigationMapper(TypedActionContext<PixelDimension> panAction)
    {
        this.panAction = panAction;
    }

    /**
     * Starts a drag.
     *
     * @param location  the mouse's location in the view, in screen pixels
     * @param component the component the mouse was pressed on
     */
    public void navigateTo(PixelLocation location, JComponent component)
    {
        this.lastLocation = location;
        this.component = component;
        this.dragging = false;
    }

    /**
     * Drags the image to the mouse's location.
     *
     * @param location the mouse's location in the view, in screen pixels
     */
    public void navigateTo(PixelLocation location)
    {
        if (lastLocation == null || location == null || location == PixelLocation.NO_PIXEL_LOCATION)
        {
            return;
        }
        if (!dragging)
        {
            dragging = true;
            if (component != null)
            {
                previousCursor = component.getCursor();
                component.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            }
        }
        int dx = lastLocation.getX() - location.getX();
        int dy = lastLocation.getY() - location.getY();
        lastLocation = location;
        if (dx != 0 || dy != 0)
        {
            panAction.apply(new PixelDimension(dx, dy), "user");
        }
    }

    /**
     * Ends a drag.
     *
     * @param component the component the mouse was released on
     */
    public void navigateTo(JComponent component)
    {
        if (dragging && this.component != null)
        {
            this.component.setCursor(previousCursor);
        }
        lastLocation = null;
        this.component = null;
        previousCursor = null;
        dragging = false;
    }
}
