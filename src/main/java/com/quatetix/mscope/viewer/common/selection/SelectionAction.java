/*
 * Names the six selection commands and turns them into runnable actions bound to one
 * SelectionController. Start and update keys carry a RelativeLocation cursor position, while the
 * other four carry no value. buildActions wraps each command in an Action2 that calls the
 * controller and attaches conditions to it. All six share one enabled condition, and update and
 * finish also share a SelectionBlocker that watches the same controller. Both conditions go into a
 * disposables container that becomes the first argument of the returned registry.
 */
package com.quatetix.mscope.viewer.common.selection;

import actiontrigger.Action2;
import actiontrigger.ActionFactory;
import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.Condition;
import actiontrigger.EnumAction;
import actiontrigger.FixedEnumAction;
import actiontrigger.FixedTypedAction;
import actiontrigger.Frame2;
import actiontrigger.NegatedFlagRule;
import actiontrigger.TypedAction;
import actiontrigger.TypedActionFactory;
import actiontrigger.ValueGetter;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.RelativeLocation;

/**
 * Command identities; the static keys below wrap each constant so actions can be looked up either
 * with a typed value or with no value.
 */
public enum SelectionAction {
    START_SELECTION,
    UPDATE_SELECTION,
    FINISH_SELECTION,
    SELECT_ALL,
    RESET_SELECTION,
    ABORT_SELECTION;

    /**
     * Start and update are the only value-carrying keys; the RelativeLocation they carry is what
     * the start and update factories in buildActions receive.
     */
    public static final ValueKey<RelativeLocation, SelectionAction> startAction =
            new ValueKeyImpl<RelativeLocation, SelectionAction>(SelectionAction.START_SELECTION);

    public static final ValueKey<RelativeLocation, SelectionAction> updateAction =
            new ValueKeyImpl<RelativeLocation, SelectionAction>(SelectionAction.UPDATE_SELECTION);

    /**
     * The remaining four keys take no argument, so their factories build actions without any
     * input.
     */
    public static final ActionKey<SelectionAction> finishAction =
            new ActionKeyImpl<SelectionAction>(SelectionAction.FINISH_SELECTION);

    public static final ActionKey<SelectionAction> selectAllAction =
            new ActionKeyImpl<SelectionAction>(SelectionAction.SELECT_ALL);

    public static final ActionKey<SelectionAction> resetAction =
            new ActionKeyImpl<SelectionAction>(SelectionAction.RESET_SELECTION);

    public static final ActionKey<SelectionAction> abortAction =
            new ActionKeyImpl<SelectionAction>(SelectionAction.ABORT_SELECTION);

    /* package */ static final ActionScope<SelectionAction> actions =
            new ActionRegistry<SelectionAction>(
                    com.quatetix.mscope.common.Destroyable.NONE,
                    new FixedTypedAction<RelativeLocation, SelectionAction>(SelectionAction.startAction),
                    new FixedTypedAction<RelativeLocation, SelectionAction>(SelectionAction.updateAction),
                    new FixedEnumAction<SelectionAction>(SelectionAction.finishAction),
                    new FixedEnumAction<SelectionAction>(SelectionAction.selectAllAction),
                    new FixedEnumAction<SelectionAction>(SelectionAction.resetAction),
                    new FixedEnumAction<SelectionAction>(SelectionAction.abortAction));

    /* package */ static ActionRegistry<SelectionAction> buildActions(
            final SelectionController selection,
            final ValueGetter<Frame2> frameGetter,
            ValueSource2<Boolean> enabled) {
        // Holds the conditions created below and is handed to the returned registry as its first
        // argument. SelectionBlocker registers an observer on the controller in its constructor,
        // so it needs an owner that can later destroy it.
        final com.quatetix.mscope.common.ComponentDisposables actionDisposables = new com.quatetix.mscope.common.ComponentDisposables();

        // One condition instance is shared by all six actions, so every action reacts to the same
        // enabled source.
        final Condition enabledCondition = actionDisposables.add(new NegatedFlagRule(enabled));
        // Attached only to update and finish, not to start, select-all, reset or abort. Its
        // evaluate returns true while no selection is in progress on this controller.
        final Condition blockerCondition = actionDisposables.add(new SelectionBlocker(selection));
        // Typed entries receive a cursor position when created; enum entries receive only a name.
        return new ActionRegistry<SelectionAction>(actionDisposables,
                new TypedAction<RelativeLocation, SelectionAction>(
                        SelectionAction.startAction,
                        new TypedActionFactory<RelativeLocation>() {
                            @Override
                            public Action2 create(RelativeLocation cursorLocation, String name) {
                                // A missing cursor position yields Action2.NONE instead of
                                // starting a selection at no point.
                                if (cursorLocation == RelativeLocation.NONE) {
                                    return Action2.NONE;
                                }
                                // Final copy captured by the anonymous Action2; the update factory
                                // marks its parameter final instead.
                                final RelativeLocation location = cursorLocation;
                                return new Action2() {
                                    @Override
                                    public void run() throws Exception {
                                        selection.startSelection(location);
                                    }
                                };
                            }
                        },
                        enabledCondition
                ),
                new TypedAction<RelativeLocation, SelectionAction>(
                        SelectionAction.updateAction,
                        new TypedActionFactory<RelativeLocation>() {
                            @Override
                            public Action2 create(final RelativeLocation cursorLocation, String name) {
                                // Same guard as start: with no cursor position the returned action
                                // does nothing.
                                if (cursorLocation == RelativeLocation.NONE) {
                                    return Action2.NONE;
                                }
                                return new Action2() {
                                    @Override
                                    public void run() throws Exception {
                                        selection.updateSelection(cursorLocation);
                                    }
                                };
                            }
                        },
                        enabledCondition,
                        blockerCondition
                ),
                new EnumAction<SelectionAction>(
                        SelectionAction.finishAction,
                        new ActionFactory() {
                            @Override
                            public Action2 create(String name) {
                                // A fresh Action2 is created on each call; it holds no state
                                // beyond the shared controller.
                                return new Action2() {
                                    @Override
                                    public void run() throws Exception {
                                        selection.finishSelection();
                                    }
                                };
                            }
                        },
                        enabledCondition,
                        blockerCondition
                ),
                new EnumAction<SelectionAction>(
                        SelectionAction.selectAllAction,
                        new ActionFactory() {
                            @Override
                            public Action2 create(String name) {
                                return new Action2() {
                                    @Override
                                    public void run() throws Exception {
                                        // Bounds are read when the action runs, not when it is
                                        // created, so select-all follows the frame's size at that
                                        // moment.
                                        DoubleRect drawableSize = frameGetter.get2().getBounds();
                                        // Calls the controller directly with start, update and
                                        // finish in order, from the bounds' location to their end.
                                        // Because these calls bypass the update and finish
                                        // actions, the blocker condition attached to those actions
                                        // is not involved here.
                                        selection.startSelection(drawableSize.getLocation());
                                        selection.updateSelection(drawableSize.getEnd());
                                        selection.finishSelection();
                                    }
                                };
                            }
                        },
                        enabledCondition
                ),
                new EnumAction<SelectionAction>(
                        SelectionAction.resetAction,
                        new ActionFactory() {
                            @Override
                            public Action2 create(String name) {
                                return new Action2() {
                                    @Override
                                    public void run() throws Exception {
                                        // Reset alone leaves the selection unfinished; abort below
                                        // adds the finish step.
                                        selection.resetSelection();
                                    }
                                };
                            }
                        },
                        enabledCondition
                ),
                new EnumAction<SelectionAction>(
                        SelectionAction.abortAction,
                        new ActionFactory() {
                            @Override
                            public Action2 create(String name) {
                                return new Action2() {
                                    @Override
                                    public void run() throws Exception {
                                        // Order matters: the selection is cleared first and then
                                        // finished, so the finish step acts on a reset selection
                                        // rather than on the rectangle drawn so far.
                                        selection.resetSelection();
                                        selection.finishSelection();
                                    }
                                };
                            }
                        },
                        enabledCondition
                )
        );
    }
}
