package actiontrigger;

import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.component.media.data.MediaItem;

/**
 * Selection of media items. Registered listeners are notified of every change.
 */
public interface SelectionModel extends ModelListenable<SelectionModel.Listener> {
    /**
     * Gets the current number of selected items.
     */
    int size();

    /**
     * Gets the selected items.
     */
    Iterable<MediaItem> items();

    /**
     * Selects the single given item, clearing any other selections.
     */
    void select(MediaItem item);

    /**
     * Toggles the selection of the given item.
     */
    void toggle(MediaItem item);

    /**
     * Gets the state of selection for the given item.
     */
    boolean contains(MediaItem item);

    /**
     * Clears all selections.
     */
    void clear();

    /**
     * Tells whether this selection model supports multiple selections.
     */
    boolean isMultiSelect();

    void destroy();

    /**
     * Listeners are reached through listenerKey, which the dispatcher uses to deliver events.
     */
    public interface Listener {
        /**
         * Forwards model events to listeners of this type.
         */
        public static final ModelDispatcher.ModelListener<Listener> listenerKey = new ModelDispatcher.ModelListenerAdapter<Listener>() {
            @Override
            public void onEvent(Listener instance, ModelEvent event) {
                // Every event is forwarded to onChanged, whatever its type.
                instance.onChanged(event);
            }
        };

        /**
         * Notification that the selection has changed.
         */
        void onChanged(ModelEvent event);
    }
}
