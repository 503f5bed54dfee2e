/*
 * Builds the live action registry for one image view. Each colour key is bound to a command that
 * writes its parameter into the property model, and reset is bound to a ResetCommand on the same
 * model. Every action gets the same CompositeCondition dispatcher and the same ImageStateListener
 * trigger, which is fed by the view's state source. Both are added to one ComponentDisposables,
 * which becomes the registry's destroyable, so destroying the set also destroys them.
 */
package com.quatetix.mscope.viewer.component.colour;

import actiontrigger.ActionRegistry;
import actiontrigger.CompositeCondition;
import actiontrigger.Condition;
import actiontrigger.EnumAction;
import actiontrigger.EnumNode;
import actiontrigger.PropertyModel;
import actiontrigger.ResetCommand;
import actiontrigger.TypedAction;
import actiontrigger.ValuePropertyCommand;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageStateListener;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;

class ColourActionSet extends ActionRegistry<ColourAction> {
    /**
     * Holds the same instance that create passes to all seven actions, so conditions added through
     * dispatch reach that shared object.
     */
    private final CompositeCondition dispatcher;

    private ColourActionSet(Destroyable destroyable, CompositeCondition dispatcher, EnumNode<ColourAction>... enumActions) {
        super(destroyable, enumActions);
        this.dispatcher = dispatcher;
    }

    /**
     * ColourComponent's createNamedListener routes every named condition here; the caller holds
     * the returned Registration.
     */
    public Registration dispatch(Condition condition) {
        return dispatcher.subscribe(condition);
    }

    /**
     * The constructor is private, so this factory is the only way to build a set. The disposer is
     * created first so that the dispatcher and trigger are owned by it before any action receives
     * them.
     */
    public static ColourActionSet create(PropertyModel<ColourParameter> model,
                                         ValueSource2<InteractiveImageDisplayContext.State> stateSource) {
        ComponentDisposables disposer = new ComponentDisposables();
        CompositeCondition dispatcher = disposer.add(new CompositeCondition());
        Condition trigger = disposer.add(new ImageStateListener(stateSource));

        // The actions are listed in the same order as ColourAction.ACTION_SET. Brightness is the
        // only action typed Integer, to match BRIGHTNESS_PARAM.
        return new ColourActionSet(disposer, dispatcher,
            new TypedAction<Integer, ColourAction>(ColourAction.BRIGHTNESS_ACTION,
                new ValuePropertyCommand(ColourParameter.BRIGHTNESS_PARAM, model), dispatcher, trigger),
            new TypedAction<Float, ColourAction>(ColourAction.CONTRAST_ACTION,
                new ValuePropertyCommand(ColourParameter.CONTRAST_PARAM, model), dispatcher, trigger),
            new TypedAction<Float, ColourAction>(ColourAction.GAMMA_ACTION,
                new ValuePropertyCommand(ColourParameter.GAMMA_PARAM, model), dispatcher, trigger),
            new TypedAction<Float, ColourAction>(ColourAction.RED_ACTION,
                new ValuePropertyCommand(ColourParameter.RED_PARAM, model), dispatcher, trigger),
            new TypedAction<Float, ColourAction>(ColourAction.GREEN_ACTION,
                new ValuePropertyCommand(ColourParameter.GREEN_PARAM, model), dispatcher, trigger),
            new TypedAction<Float, ColourAction>(ColourAction.BLUE_ACTION,
                new ValuePropertyCommand(ColourParameter.BLUE_PARAM, model), dispatcher, trigger),
            new EnumAction<ColourAction>(ColourAction.RESET_ACTION, new ResetCommand(model), dispatcher, trigger));
    }
}
