package actiontrigger;

/**
 * Is told when a media set has been loaded for the viewer.
 */
public interface MediaLoadListener {

    MediaLoadListener NONE = new MediaLoadListener() {
        @Override
        public void onMediaSetLoaded(MediaSetView mediaSet) {
        }
    };

    void onMediaSetLoaded(MediaSetView mediaSet);
}
