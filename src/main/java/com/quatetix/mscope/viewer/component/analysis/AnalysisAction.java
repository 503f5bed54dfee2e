/*
 * Enumerates the analysis component's actions and binds each one to a key. Value keys carry a
 * payload: an AlgorithmRef, an untyped Object, a selected analysis container or a string. Plain
 * action keys carry none. All six keys are wrapped and registered in actionGroup, a registry
 * created with Destroyable.NONE.
 */
package com.quatetix.mscope.viewer.component.analysis;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.FixedEnumAction;
import actiontrigger.FixedTypedAction;
import actiontrigger.PropertyContainer;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

import com.quatetix.mscope.common.Destroyable;

/**
 * Actions for the analysis component
 *
 */
public enum AnalysisAction {

    PREPARE_AND_REQUEST_ANALYSIS,
    /**
     * The key for this request takes an untyped Object payload, while the preparing variant takes
     * an AlgorithmRef.
     */
    REQUEST_ANALYSIS,
    SELECT_ANALYSIS,
    SELECT_RESULT_IMAGE,
    COPY_RESULT_IMAGE,
    DELETE_SELECTED_ANALYSIS;

    /**
     * the add Analysis prepare and request Action
     */
    public static final ValueKey<AlgorithmRef, AnalysisAction> prepareAndRequestAction = new ValueKeyImpl<>(
            PREPARE_AND_REQUEST_ANALYSIS);
    /**
     * the add Analysis request Action
     */
    public static final ValueKey<Object, AnalysisAction> requestAction = new ValueKeyImpl<>(
            REQUEST_ANALYSIS);
    /**
     * the select analysis Action
     */
    public static final ValueKey<PropertyContainer<AnalysisParameter>, AnalysisAction> selectAction = new ValueKeyImpl<>(
            SELECT_ANALYSIS);
    /**
     * the select analysis image Action
     */
    public static final ValueKey<String, AnalysisAction> selectResultImageAction = new ValueKeyImpl<>(
            SELECT_RESULT_IMAGE);

    /**
     * Copy and delete need no payload, so they use plain ActionKeyImpl and are registered with
     * FixedEnumAction instead of FixedTypedAction.
     */
    public static final ActionKey<AnalysisAction> copyResultImageAction = new ActionKeyImpl<>(
            COPY_RESULT_IMAGE);
    
    public static final ActionKey<AnalysisAction> deleteSelectedAnalysisAction = new ActionKeyImpl<>(
                                                                                                  DELETE_SELECTED_ANALYSIS);

    /**
     * This registry is package-private. A new enum constant needs both its own key above and a
     * wrapped entry here to belong to this scope.
     */
    static final ActionScope<AnalysisAction> actionGroup = new ActionRegistry<AnalysisAction>(
            Destroyable.NONE, new FixedTypedAction<>(prepareAndRequestAction), new FixedTypedAction<>(requestAction),
            new FixedTypedAction<>(selectAction), new FixedTypedAction<>(selectResultImageAction),
            new FixedEnumAction<>(copyResultImageAction), new FixedEnumAction<>(deleteSelectedAnalysisAction));
}
