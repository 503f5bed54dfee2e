/*
 * Observable media model that provides a directory paired with its media items, plus a thumbnail
 * generator state.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.component.media.data.MediaItem;

import java.io.File;

public interface MediaModel
    extends ModelListenable<MediaModel.MediaModelListener>
{
    public Pair<File, Iterable<MediaItem>> getMediaEntries();    
    public ThumbnailGenerator getState();
    
    public interface MediaModelListener {
        /**
         * Shared adapter that delivers a model event by calling the listener's onChanged;
         * MediaListBase and MediaSetStatusFilter pass it to their CompletableModel superclass.
         */
        public static final ModelDispatcher.ModelListener<MediaModelListener> CHANGED_HANDLER = new ModelDispatcher.ModelListenerAdapter<MediaModelListener>() {

            @Override
            public void onEvent(
                    MediaModelListener listener, ModelEvent event) {
                listener.onChanged(event);
            }
            
        };
        
        public void onChanged(ModelEvent event);
    }
}
