/*
 * Declares the seven colour actions and a key for each, so actions can be looked up and fired with
 * a value of the right type. Brightness gets an Integer-typed key, the four other sliders get
 * Float-typed keys, and reset gets an untyped action key. ACTION_SET registers a fixed action for
 * each key and is owned by nothing (Destroyable.NONE).
 */
package com.quatetix.mscope.viewer.component.colour;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.FixedEnumAction;
import actiontrigger.FixedTypedAction;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

import com.quatetix.mscope.common.Destroyable;

public enum ColourAction {
    SET_BRIGHTNESS,
    SET_CONTRAST,
    SET_GAMMA,
    SET_RGB_RED,
    SET_RGB_GREEN,
    SET_RGB_BLUE,
    RESET_COLOUR;

    /**
     * The Integer type must match BRIGHTNESS_PARAM, which is the only Integer parameter; the other
     * value keys carry Float like their parameters.
     */
    public static final ValueKey<Integer, ColourAction> BRIGHTNESS_ACTION = new ValueKeyImpl<Integer, ColourAction>(SET_BRIGHTNESS);
    public static final ValueKey<Float, ColourAction> CONTRAST_ACTION = new ValueKeyImpl<Float, ColourAction>(SET_CONTRAST);
    public static final ValueKey<Float, ColourAction> GAMMA_ACTION = new ValueKeyImpl<Float, ColourAction>(SET_GAMMA);
    public static final ValueKey<Float, ColourAction> RED_ACTION = new ValueKeyImpl<Float, ColourAction>(SET_RGB_RED);
    public static final ValueKey<Float, ColourAction> GREEN_ACTION = new ValueKeyImpl<Float, ColourAction>(SET_RGB_GREEN);
    public static final ValueKey<Float, ColourAction> BLUE_ACTION = new ValueKeyImpl<Float, ColourAction>(SET_RGB_BLUE);
    public static final ActionKey<ColourAction> RESET_ACTION = new ActionKeyImpl<ColourAction>(RESET_COLOUR);

    /**
     * Must stay below the key fields: enum statics run in textual order, so moving it above them
     * would pass null keys. ColourComponent hands this set to the cache it creates, and each image
     * view binds its own ColourActionSet into that cache.
     */
    static final ActionScope<ColourAction> ACTION_SET = new ActionRegistry<ColourAction>(Destroyable.NONE,
        new FixedTypedAction<Integer, ColourAction>(ColourAction.BRIGHTNESS_ACTION),
        new FixedTypedAction<Float, ColourAction>(ColourAction.CONTRAST_ACTION),
        new FixedTypedAction<Float, ColourAction>(ColourAction.GAMMA_ACTION),
        new FixedTypedAction<Float, ColourAction>(ColourAction.RED_ACTION),
        new FixedTypedAction<Float, ColourAction>(ColourAction.GREEN_ACTION),
        new FixedTypedAction<Float, ColourAction>(ColourAction.BLUE_ACTION),
        new FixedEnumAction<ColourAction>(ColourAction.RESET_ACTION));
}
