package actiontrigger;

/**
 * The viewer application as its viewports and views see it.
 */
public interface ViewerScope extends ViewerHost {
}
