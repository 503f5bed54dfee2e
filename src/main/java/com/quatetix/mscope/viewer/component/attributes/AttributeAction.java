/*
 * Lists the attribute actions and their typed keys, and builds the registries that bind each key
 * to its behaviour. actionGroup registers fixed placeholder actions for all four keys and passes
 * Destroyable.NONE, while createActions wires the live ones. Those are overlay toggling, attribute
 * updates gated on the stored permissions, the selection dialog, and writing the chosen overlay
 * attributes into the state model. The selection dialog and the rule for its action share one
 * OverlayToggleState, which is also handed to the dialog, and the setter action is shared between
 * the dialog and the registry.
 */
package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.Action2;
import actiontrigger.ActionFactory;
import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.EnumAction;
import actiontrigger.ErrorHandler;
import actiontrigger.ExecutableSink;
import actiontrigger.FixedEnumAction;
import actiontrigger.FixedTypedAction;
import actiontrigger.PropertyModel;
import actiontrigger.Rule;
import actiontrigger.StoreRule;
import actiontrigger.TypedAction;
import actiontrigger.ValueGetter;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;
import actiontrigger.ValuePropertyCommand;
import actiontrigger.ValueConsumer;
import actiontrigger.WindowOwner;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.commonviewer.common.actionng.Identifier;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributesApi;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributesConstants;
import com.quatetix.mscope.viewer.component.attributes.overlays.AttributeOverlayAction;
import com.quatetix.mscope.viewer.component.attributes.overlays.AttributeOverlayAttributesSelectionForm;
import com.quatetix.mscope.viewer.component.attributes.overlays.AttributeOverlayModel;

public enum AttributeAction
{
    /** Updates an attribute value */
    UPDATE_ATTRIBUTE,

    /** Toggles attribute overlay */
    TOGGLE_ATTRIBUTE_OVERLAY,

    /** Shows attribute selection dialog */
    SELECT_ATTRIBUTE_OVERLAY_ATTRIBUTES,

    /** Sets the attributes shown on the overlay */
    SET_ATTRIBUTE_OVERLAY_ATTRIBUTES;

    /** The key for <code>UPDATE_ATTRIBUTE</code> actions. */
    public static final ValueKey<NamedValue, AttributeAction> updateAction = new ValueKeyImpl<NamedValue,
            AttributeAction>(UPDATE_ATTRIBUTE);

    /**
     * The key for <code>TOGGLE_ATTRIBUTE_OVERLAY</code> actions.
     */
    public static final ActionKey<AttributeAction> toggleOverlayAction = new ActionKeyImpl<AttributeAction>(
        TOGGLE_ATTRIBUTE_OVERLAY);

    /**
     * The key for <code>SELECT_ATTRIBUTE_OVERLAY_ATTRIBUTES</code> actions.
     */
    public static final ActionKey<AttributeAction> selectOverlayAttributesAction = new ActionKeyImpl<AttributeAction>(
        SELECT_ATTRIBUTE_OVERLAY_ATTRIBUTES);

    /**
     * The key for <code>SET_ATTRIBUTE_OVERLAY_ATTRIBUTES</code> actions.
     */
    public static final ValueKey<Iterable<String>, AttributeAction> setOverlayAttributesAction = new ValueKeyImpl<Iterable<String>,
            AttributeAction>(SET_ATTRIBUTE_OVERLAY_ATTRIBUTES);

    /**
     * The action group with all commands in this enumeration
     */
    static final ActionScope<AttributeAction> actionGroup = new ActionRegistry<AttributeAction>(
            Destroyable.NONE, new FixedTypedAction<NamedValue, AttributeAction>(updateAction),
        new FixedEnumAction<AttributeAction>(toggleOverlayAction),
        new FixedEnumAction<AttributeAction>(selectOverlayAttributesAction),
        new FixedTypedAction<Iterable<String>, AttributeAction>(setOverlayAttributesAction));

    /**
     * Creates an {@link ActionRegistry} with the actions of this enumeration.
     *
     * @param owner          provides the owner window of opened dialogs
     */
    static ActionRegistry<AttributeAction> createActions(final PropertyModel<AttributeParameter> parameterModel,
                                                         final PropertyModel<AttributeStateParameter> stateModel,
                                                         final AttributeOverlayModel overlayModel,
                                                         final ValueGetter<DisplayedSlideDescription> slideProvider,
                                                         final AttributesApi attributesApi,
                                                         final ErrorHandler errorReporter,
                                                         final ExecutableSink executor, final WindowOwner owner) {
        // Owns the toggle state and is passed to the returned registry as its first argument, the
        // slot that actionGroup fills with Destroyable.NONE.
        final ComponentDisposables disposables = new ComponentDisposables();
        // One instance serves both as the rule of the selection action and as the value consumer
        // handed to the selection form.
        final OverlayToggleState toggleState = disposables.add(new OverlayToggleState());
        // Built once and used twice: it is registered in the registry and also given to the form,
        // so a choice made in the form goes through the same command that writes the list into the
        // state model's attributeOverlayAttributes property.
        final TypedAction<Iterable<String>, AttributeAction> setOverlayAction = new TypedAction<Iterable<String>,
                AttributeAction>(setOverlayAttributesAction,
            new ValuePropertyCommand<Iterable<String>, AttributeStateParameter>(AttributeStateParameter.attributeOverlayAttributes,
                stateModel));
        return new ActionRegistry<AttributeAction>(disposables,
            new AttributeOverlayAction(stateModel, overlayModel),
            new TypedAction<NamedValue, AttributeAction>(updateAction,
                new AttributeUpdater(parameterModel, slideProvider, attributesApi, errorReporter, executor),
                new StoreRule<AttributeParameter>(parameterModel, AttributeParameter.attributePermissionsProperty) {
                    @Override
                    protected boolean evaluate(final Identifier key, final String profile) {
                        // True exactly when the stored attribute permissions do not contain
                        // UPDATE; a permission list without UPDATE gives true, and adding UPDATE
                        // turns it false.
                        return !store.containsValue(AttributeParameter.attributePermissionsProperty,
                            AttributesConstants.Permission.UPDATE);
                    }
                }),
            new EnumAction<AttributeAction>(selectOverlayAttributesAction, new ActionFactory() {
                @Override
                public Action2 create(final String key) {
                    return new Action2() {
                        @Override
                        public void run() throws Exception {
                            // The flag is set to true before the form is built, so the shared rule
                            // reports true while the form is being shown.
                            toggleState.accept(true);
                            // The owner window is fetched on each run, and the new form is not
                            // kept in a variable here.
                            new AttributeOverlayAttributesSelectionForm(owner.getWindow(), parameterModel,
                                stateModel,
                                setOverlayAction, toggleState);
                        }
                    };
                }
            }, toggleState), setOverlayAction);
    }

    /**
     * A rule for the overlay toggle action
     */
    private static class OverlayToggleState extends Rule implements ValueConsumer<Boolean>
    {
        /** set while the attribute selection form is open */
        private boolean visible = false;

        @Override
        protected boolean evaluate(final Identifier key, final String profile) {
            // The rule result is simply the current visibility flag.
            return visible;
        }

        @Override
        public void accept(final Boolean newVisibility) {
            // Comparing with the Boolean argument unboxes it, so null would throw; listeners are
            // notified only on a real change, so repeated calls with true notify once.
            if (visible != newVisibility) {
                visible = newVisibility;
                notifyChanged();
            }
        }

        public void reset() {
            // Notifies listeners only if the flag was true before.
            accept(false);
        }
    }
}
