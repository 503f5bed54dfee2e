package actiontrigger;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.commonviewer.common.view.buttons.ActionButtonHost;
import com.quatetix.mscope.commonviewer.common.view.buttons.ToolBarFactory;
import com.quatetix.mscope.viewer.component.navigation.NavigationAction;
import com.quatetix.mscope.viewer.component.navigation.planar.anchor.AnchorController;
import com.quatetix.mscope.viewer.component.navigation.planar.sidebuttons.NavigationOverlayFactory;

import java.util.Timer;

/**
 * Puts the panning tools of the navigation on views and tool bars: the pan buttons of the navigation
 * tool, and on each image display the side buttons and the anchor pan.
 */
public class ToolCoordinator implements ToolBarFactory
{
    /** Delay before a held pan button repeats, and its repeat interval, in milliseconds. */
    private static final int REPEAT_DELAY = 500;
    private static final int REPEAT_INTERVAL = 500;

    private final ActionBuilder<NavigationAction> navigationActions;

    public ToolCoordinator(ActionBuilder<NavigationAction> navigationActions)
    {
        this.navigationActions = navigationActions;
    }

    /**
     * Adds the pan buttons ("north", "west", "south", "east").
     */
    @Override
    public Registration addButtons(ActionButtonHost host)
    {
        return new Registration.Composite(
            host.addRepeatingAction("north", navigationActions.createEnumAction(NavigationAction.moveUp), REPEAT_DELAY, REPEAT_INTERVAL),
            host.addRepeatingAction("west", navigationActions.createEnumAction(NavigationAction.moveLeft), REPEAT_DELAY, REPEAT_INTERVAL),
            host.addRepeatingAction("south", navigationActions.createEnumAction(NavigationAction.moveDown), REPEAT_DELAY, REPEAT_INTERVAL),
            host.addRepeatingAction("east", navigationActions.createEnumAction(NavigationAction.moveRight), REPEAT_DELAY, REPEAT_INTERVAL));
    }

    /**
     * Puts the side buttons and the anchor pan on an image display.
     *
     * @param display the image display of a view
     * @param tracker blocks the navigation of the view (the anchor pan stops when it does)
     * @param timer   runs the anchor pan
     * @return removes them again
     */
    public Registration register(InteractiveImageDisplayContext display, Condition tracker, Timer timer)
    {
        ComponentDisposables registrations = new ComponentDisposables();
        registrations.add(new NavigationOverlayFactory(navigationActions).createButtons(display));
        AnchorController anchor = registrations.add(
            new AnchorController(navigationActions.createTypedAction(NavigationAction.moveCanvasCenterBy), tracker, timer));
        registrations.add(anchor.attach(display));
        return registrations;
    }
}
