package com.quatetix.mscope.viewer.context.imagedisplay.impl;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

import com.quatetix.mscope.common.mediaset.Media;

/**
 * The actions of a view that shows one media at a time.
 */
public enum ImageDisplayAction
{
    SELECT,
    SHOW_MEDIA;

    /**
     * Shows the given media in the view.
     */
    public static final ValueKey<Media, ImageDisplayAction> selectAction = new ValueKeyImpl<>(SELECT);

    /**
     * Shows the media of the viewer's media set that has the given identifier.
     */
    public static final ValueKey<GlobalMediaIdentifier, ImageDisplayAction> showMediaAction = new ValueKeyImpl<>(SHOW_MEDIA);
}
