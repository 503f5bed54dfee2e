/*
 * Declares the single SET_MAGNIFICATION command, which carries a Double, and builds the registries
 * that execute it. ACTION_GROUP is a static registry holding a fixed action, whereas createActions
 * wires the command to one slide, so that a value flows through a MagnifierParameterBinding into
 * that slide's parameter model.
 */
package com.quatetix.mscope.viewer.component.magnifier;

import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.FixedTypedAction;
import actiontrigger.PropertyModel;
import actiontrigger.TypedAction;
import actiontrigger.ValueGetter;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageStateListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;

enum MagnifierAction
{
    SET_MAGNIFICATION;

    public static final ValueKey<Double, MagnifierAction> SET_MAGNIFICATION_ACTION =
            new ValueKeyImpl<Double, MagnifierAction>(SET_MAGNIFICATION);
    public static final ActionScope<MagnifierAction> ACTION_GROUP =
            new ActionRegistry<MagnifierAction>(Destroyable.NONE,
                    new FixedTypedAction<Double,
                            MagnifierAction>(SET_MAGNIFICATION_ACTION));

    static ActionRegistry<MagnifierAction> createActions(
            PropertyModel<MagnifierParameter> model,
            ValueGetter<DisplayedSlideDescription> props,
            ValueSource2<InteractiveImageDisplayContext.State> state)
    {
        // Listener over the slide's display state; it fills the registry's first argument, where
        // the static registries pass Destroyable.NONE, and is also handed to the action itself.
        ImageStateListener boundary =
                new ImageStateListener(state);

        return new ActionRegistry<MagnifierAction>(boundary,
                new TypedAction<Double, MagnifierAction>(SET_MAGNIFICATION_ACTION,
                        new MagnifierParameterBinding(model, props),
                        boundary));
    }
}
