package actiontrigger;

/**
 * The viewer application as its viewports and views see it.
 */
public interface ViewerScope extends ViewerHost {

    /**
     * @return the media set of the viewer, whose media its views show
     */
    ValueSource2<MediaSetView> getMediaSetSource();
}
