package com.quatetix.mscope.viewer.context.imagedisplay.impl;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.MediaReference;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

import com.quatetix.mscope.common.mediaset.Media;

/**
 * The actions of a view that shows one media at a time.
 */
public enum ImageDisplayAction
{
    SELECT,
    SHOW_MEDIA,
    SHOW_SLIDE;

    /**
     * Shows the given media in the view.
     */
    public static final ValueKey<Media, ImageDisplayAction> selectAction = new ValueKeyImpl<>(SELECT);

    /**
     * Shows the media of the viewer's media set that has the given identifier.
     */
    public static final ValueKey<GlobalMediaIdentifier, ImageDisplayAction> showMediaAction = new ValueKeyImpl<>(SHOW_MEDIA);

    /**
     * Shows the slide of the given reference as the slide of the media shown, such as a frame of a stack.
     */
    public static final ValueKey<MediaReference, ImageDisplayAction> showSlideAction = new ValueKeyImpl<>(SHOW_SLIDE);
}
