package com.quatetix.mscope.viewer.context.application.impl.mediaset;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.NamedParameters;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

/**
 * Actions of the media set component.
 */
public enum MediaSetAction
{
    /** Loads a media set */
    LOAD,
    /** Reloads the selected media set */
    REFRESH,
    /** Exports the media set */
    EXPORT;

    /**
     * loadAction takes NamedParameters as its value, naming the media set to fetch. refreshAction
     * and exportMediaSet carry no value.
     */
    public static final ValueKey<NamedParameters, MediaSetAction> loadAction;
    public static final ActionKey<MediaSetAction> refreshAction;
    public static final ActionKey<MediaSetAction> exportMediaSet = new ActionKeyImpl<MediaSetAction>(EXPORT);

    static {
        loadAction = new ValueKeyImpl<NamedParameters, MediaSetAction>(
            LOAD);
        refreshAction = new ActionKeyImpl<MediaSetAction>(REFRESH);
    }

}
