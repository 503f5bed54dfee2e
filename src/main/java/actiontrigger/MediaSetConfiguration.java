package actiontrigger;

/**
 * The settings that say which media set, or which single media, the viewer shows.
 */
public interface MediaSetConfiguration {

    /**
     * @return the URL of the media-set service, or "" where the viewer shows a single media
     */
    String getMediaSetUrl();

    /**
     * @return the media to show first, or {@link MediaReference#EMPTY}
     */
    MediaReference getMediaReference();
}
