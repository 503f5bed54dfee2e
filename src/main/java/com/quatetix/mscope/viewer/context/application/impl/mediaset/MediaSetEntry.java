/*
 * Tracks one media item by identifier inside an observable media set. getEntry and get2 look the
 * key up in the set's current value. Observers are notified once, on the first change after which
 * the set contains the key, and then this object stops listening. destroy removes the listener
 * before the base cleanup.
 */
package com.quatetix.mscope.viewer.context.application.impl.mediaset;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.MediaSetView;
import actiontrigger.ObservableValue;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.mediaset.Media;

public class MediaSetEntry extends ObservableValue
    implements ValueObserver<MediaSetView>
{
    private final ValueSource2<MediaSetView> mediaSets;
    private final GlobalMediaIdentifier key;

    public MediaSetEntry(GlobalMediaIdentifier key,
        ValueSource2<MediaSetView> mediaSets)
    {
        this.mediaSets = mediaSets;
        this.key = key;
        mediaSets.addObserver(this);
    }

    @Override public void destroy()
    {
        // try/finally ensures the base destroy still runs even if removing the observer throws.
        try {
            mediaSets.removeObserver(this);
        } finally {
            super.destroy();
        }
    }

    public Media getEntry()
    {
        return mediaSets.get2().getItem(key);
    }

    @Override public void onChanged(ValueSource2<MediaSetView> valueSource, MediaSetView newValue)
    {
        // Checks the source's current value rather than newValue. After removal, later reloads no
        // longer reach these observers.
        if (mediaSets.get2().contains(key)) {
            mediaSets.removeObserver(this);
            notifyObservers();
        }
    }

    @Override public Object get2()
    {
        return getEntry();
    }
}
