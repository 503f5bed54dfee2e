package com.quatetix.mscope.viewer.component.thumbnailmap;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.EnumAction;
import actiontrigger.FixedEnumAction;
import actiontrigger.FixedTypedAction;
import actiontrigger.PropertyModel;
import actiontrigger.SetValueCommand;
import actiontrigger.ToggleCommand;
import actiontrigger.TypedAction;
import actiontrigger.ValueGetter;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.PixelDimension;

/**
 * Actions of the thumbnail map: show or hide it, close its window, resize it.
 */
public enum ThumbnailMapToolAction {
    TOGGLE_MAP,
    HIDE_MAP,
    RESIZE_MAP;

    public static final ActionKey<ThumbnailMapToolAction> TOGGLE = new ActionKeyImpl<>(TOGGLE_MAP);
    /**
     * The close action of the map window.
     */
    public static final ActionKey<ThumbnailMapToolAction> WINDOW_ACTION = new ActionKeyImpl<>(HIDE_MAP);
    /**
     * The resize action of the map window, given the new size of the window.
     */
    public static final ValueKey<PixelDimension, ThumbnailMapToolAction> SECONDARY_WINDOW_ACTION = new ValueKeyImpl<>(RESIZE_MAP);

    public static final ActionScope<ThumbnailMapToolAction> ALL = new ActionRegistry<>(Destroyable.NONE,
            new FixedEnumAction<>(TOGGLE),
            new FixedEnumAction<>(WINDOW_ACTION),
            new FixedTypedAction<>(SECONDARY_WINDOW_ACTION));

    /**
     * @param parameters the state of the map
     * @param imageSize  the size of the thumbnail image, turned as the map shows it
     */
    static ActionRegistry<ThumbnailMapToolAction> createActions(PropertyModel<ThumbnailMapParameter> parameters,
            ValueGetter<PixelDimension> imageSize) {
        return new ActionRegistry<>(Destroyable.NONE,
                new EnumAction<>(TOGGLE, new ToggleCommand<>(ThumbnailMapParameter.VISIBLE, parameters)),
                new EnumAction<>(WINDOW_ACTION, new SetValueCommand<>(ThumbnailMapParameter.VISIBLE, false, parameters)),
                new TypedAction<>(SECONDARY_WINDOW_ACTION, new ThumbnailScaleCalculator(parameters, imageSize)));
    }
}
