/*
 * Read-only view of one current directory, with change listeners. The nested changeDispatcher
 * turns a generic model event into a call to each listener's onChange.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;

import java.io.File;

public interface DirectoryModel
{
    public static interface Listener
    {
        /**
         * A shared, stateless dispatcher that implementations pass to their base model, so fired
         * events reach listeners as onChange calls.
         */
        public static final ModelDispatcher.ModelListener<Listener> changeDispatcher = new ModelDispatcher.ModelListenerAdapter<Listener>()
        {
            @Override
            public void onEvent(Listener listener, ModelEvent event)
            {
                listener.onChange(event);
            }
        };

        public void onChange(ModelEvent event);
    }

    public File getFile();

    public void addListener(Listener listener);

    public void removeListener(Listener listener);
}
