/*
 * Registers itself with the source on construction and calls the listener once for each distinct
 * media set that the source reports as ready. destroy removes the observer, so no further calls
 * follow.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

/**
 * Tells its listener each time the viewer's media set source holds a newly loaded media set.
 */
public class MediaSetLoader implements Destroyable, ValueObserver<MediaSetView> {

    private final ValueSource2<MediaSetView> source;
    private final MediaLoadListener listener;
    private MediaSetView lastLoaded;

    public MediaSetLoader(ValueSource2<MediaSetView> source, MediaLoadListener listener) {
        this.source = source;
        this.listener = listener;
        source.addObserver(this);
    }

    @Override
    public void destroy() {
        source.removeObserver(this);
    }

    @Override
    public void onChanged(ValueSource2<MediaSetView> changed, MediaSetView mediaSet) {
        // Null and not-ready values are skipped. Because the comparison is by identity, a ready
        // set reported again is skipped, while a different but equal instance is passed on.
        if (mediaSet != null && mediaSet.isReady() && mediaSet != lastLoaded) {
            lastLoaded = mediaSet;
            listener.onMediaSetLoaded(mediaSet);
        }
    }
}
