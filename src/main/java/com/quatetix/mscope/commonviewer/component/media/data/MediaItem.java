/*
 * Read-only view of a media entry whose listeners are told when it changes.
 */
package com.quatetix.mscope.commonviewer.component.media.data;

import actiontrigger.ModelDispatcher;
import actiontrigger.ModelListenable;

import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;

import java.awt.image.BufferedImage;
import java.io.File;

public interface MediaItem extends ModelListenable<MediaItem.MediaItemListener> {

    File getFile();
    BufferedImage getThumbnail();
    String getName();
    boolean hasThumbnail();

    MediaStatusType getStatus();
    long getSize();


  /** <p>Listener to changes of the item</p> */
  public interface MediaItemListener {
    /**
     * Dispatch adapter that forwards every model event to the listener's onChanged; models hand it
     * to their dispatcher, as DefaultMediaItem does in its constructor.
     */
    public static final ModelDispatcher.ModelListener<MediaItemListener> LISTENER_TYPE = new ModelDispatcher.ModelListenerAdapter<MediaItemListener>() {
      @Override
      public void onEvent(MediaItemListener observer, ModelEvent event) {
        observer.onChanged(event);
      }
    };

    public void onChanged(ModelEvent modelEvent);
  }

}
