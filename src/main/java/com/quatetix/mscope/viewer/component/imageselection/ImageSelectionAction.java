/*
 * Defines the identifiers of the image-selection commands and registers them in one action scope.
 * Each constant except RESET is wrapped in a typed value key whose type parameter fixes the
 * argument the command carries, such as an Integer paired with a Double or a sequence of Integers.
 * RESET carries no value and gets a plain action key. The static block builds every key before the
 * registry, which lists each key wrapped in a fixed action.
 */
package com.quatetix.mscope.viewer.component.imageselection;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.FixedEnumAction;
import actiontrigger.FixedTypedAction;
import actiontrigger.Pair;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

import com.quatetix.mscope.common.Destroyable;

public enum ImageSelectionAction {
    SET_IMAGE_OPACITY,
    SET_IMAGE_BRIGHTNESS,
    SET_IMAGE_CONTRAST,
    SET_IMAGE_ORDER,
    MOVE_TOWARDS_FRONT,
    MOVE_TOWARDS_BACK,

    SET_ACTIVE_IMAGES,
    TOGGLE_IMAGE_ACTIVATION,

    RESET;

    /**
     * Opacity and contrast pair the Integer with a Double, while brightness pairs it with an
     * Integer, so callers must pass values of the matching types.
     */
    public static final ValueKey<Pair<Integer, Double>, ImageSelectionAction> setImageOpacity;
    public static final ValueKey<Pair<Integer, Integer>, ImageSelectionAction> setImageBrightness;
    public static final ValueKey<Pair<Integer, Double>, ImageSelectionAction> setImageContrast;
    public static final ValueKey<Iterable<Integer>, ImageSelectionAction> setImageOrder;
    public static final ValueKey<Integer, ImageSelectionAction> moveTowardsFront;
    public static final ValueKey<Integer, ImageSelectionAction> moveTowardsBack;
    public static final ValueKey<Iterable<Integer>, ImageSelectionAction> setActiveImages;
    public static final ValueKey<Integer, ImageSelectionAction> toggleImageActivation;
    public static final ActionKey<ImageSelectionAction> resetAction;
    /**
     * Unlike the keys, this field is not final and has package visibility, so code in this package
     * can read or replace the scope.
     */
    static ActionScope<ImageSelectionAction> actionMap;

    static {
        setImageOpacity = new ValueKeyImpl<>(SET_IMAGE_OPACITY);
        setImageBrightness = new ValueKeyImpl<>(SET_IMAGE_BRIGHTNESS);
        setImageContrast = new ValueKeyImpl<>(SET_IMAGE_CONTRAST);
        setImageOrder = new ValueKeyImpl<>(SET_IMAGE_ORDER);
        moveTowardsFront = new ValueKeyImpl<>(MOVE_TOWARDS_FRONT);
        moveTowardsBack = new ValueKeyImpl<>(MOVE_TOWARDS_BACK);
        setActiveImages = new ValueKeyImpl<>(SET_ACTIVE_IMAGES);
        toggleImageActivation = new ValueKeyImpl<>(TOGGLE_IMAGE_ACTIVATION);
        resetAction = new ActionKeyImpl<>(RESET);
        // Every key declared above appears here once. Each is a FixedTypedAction except reset,
        // which uses FixedEnumAction because it carries no value.
        actionMap = new ActionRegistry<>(Destroyable.NONE, new FixedTypedAction<>(setImageOpacity), new FixedTypedAction<>(setImageBrightness), new FixedTypedAction<>(setImageContrast), new FixedTypedAction<>(setImageOrder), new FixedTypedAction<>(moveTowardsFront),
                new FixedTypedAction<>(moveTowardsBack), new FixedTypedAction<>(toggleImageActivation), new FixedTypedAction<>(setActiveImages), new FixedEnumAction<>(resetAction));
    }
}
