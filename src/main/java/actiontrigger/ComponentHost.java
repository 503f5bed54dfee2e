package actiontrigger;

/**
 * What a component sees of one viewport.
 */
public interface ComponentHost {

    ComponentContext getContext();

    MediaSlot getViewport();
}
