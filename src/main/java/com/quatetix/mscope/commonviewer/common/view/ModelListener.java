/*
 * Receives model events and supplies two dispatchers that decide on which thread a listener gets
 * each event. EDT_DISPATCHER hands delivery to SwingUtils.runSafely, so it runs inline on the
 * event dispatch thread or when headless, and is queued with invokeLater otherwise.
 * DIRECT_DISPATCHER calls the listener on whatever thread raised the event.
 */
package com.quatetix.mscope.commonviewer.common.view;

import actiontrigger.ModelDispatcher;

import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;

public interface ModelListener {

  void onModelEvent(final ModelEvent event);

  public static final ModelDispatcher.ModelListener<ModelListener> EDT_DISPATCHER =
      new ModelDispatcher.ModelListenerAdapter<ModelListener>() {
        @Override
        public void onEvent(final ModelListener listener, final ModelEvent event) {
          SwingUtils.runSafely(new Runnable() {
            public void run() {
              listener.onModelEvent(event);
            }
          });
        }
      };

  
  public static final ModelDispatcher.ModelListener<ModelListener> DIRECT_DISPATCHER =
      new ModelDispatcher.ModelListenerAdapter<ModelListener>() {
        @Override
        public void onEvent(final ModelListener listener, final ModelEvent event) {
          // No thread switch happens here, so the listener must not touch Swing components unless
          // the caller is already on the event dispatch thread.
          listener.onModelEvent(event);
        }
      };
}
