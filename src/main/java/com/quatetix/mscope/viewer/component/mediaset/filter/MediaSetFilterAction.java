/*
 * Defines the five filter and sort actions and binds each one to a command that edits a property
 * model keyed by MediaSetFilterParameter. The two set actions carry a value, a MediaSetFilter or
 * an AttributeKey, which a ValuePropertyCommand writes under the matching parameter key. The three
 * unset actions take no value and run a MultiCommand over the filter key, the sorting key or both.
 * ThumbnailFilterSortPane gets its typed and enum actions for these keys from an ActionBuilder.
 */
package com.quatetix.mscope.viewer.component.mediaset.filter;

import actiontrigger.ActionKey;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.EnumAction;
import actiontrigger.MultiCommand;
import actiontrigger.PropertyModel;
import actiontrigger.TypedAction;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;
import actiontrigger.ValuePropertyCommand;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.mediaset.AttributeKey;

public enum MediaSetFilterAction {
	SET_ATTRIBUTE_FILTER,
	UNSET_ATTRIBUTE_FILTER,
	SET_SORTING_ATTRIBUTE,
	UNSET_SORTING_ATTRIBUTE,
	UNSET_FILTERING_SORTING;
    
    /**
     * Value keys serve actions that take an argument, and the first type parameter is the type of
     * that argument. Action keys serve the unset actions, which take no argument.
     */
    public static final ValueKey<MediaSetFilter, MediaSetFilterAction> setAttributeFilter = 
    	new ValueKeyImpl<MediaSetFilter, MediaSetFilterAction>(SET_ATTRIBUTE_FILTER);
    public static final ActionKey<MediaSetFilterAction> unsetAttributeFilter = 
    		new ActionKeyImpl<MediaSetFilterAction>(UNSET_ATTRIBUTE_FILTER);
    public static final ValueKey<AttributeKey, MediaSetFilterAction> setSortingAttribute = 
    	new ValueKeyImpl<AttributeKey, MediaSetFilterAction>(SET_SORTING_ATTRIBUTE);
    public static final ActionKey<MediaSetFilterAction> unsetSortingAttribute = 
    	new ActionKeyImpl<MediaSetFilterAction>(UNSET_SORTING_ATTRIBUTE);
    public static final ActionKey<MediaSetFilterAction> unsetFilteringSorting = 
    	new ActionKeyImpl<MediaSetFilterAction>(UNSET_FILTERING_SORTING);
    
    /**
     * Each call builds a new registry bound to actionTarget. Actions from two different registries
     * therefore edit two different models.
     */
    public static ActionRegistry<MediaSetFilterAction> createActions(
    		final PropertyModel<MediaSetFilterParameter> actionTarget)
    {
    	return new ActionRegistry<MediaSetFilterAction>(Destroyable.NONE, 
    		new TypedAction<>(setAttributeFilter, new ValuePropertyCommand(
    			MediaSetFilterParameter.attributeFilterKey, actionTarget)),
    		new EnumAction<MediaSetFilterAction>(unsetAttributeFilter,
     			new MultiCommand(actionTarget, MediaSetFilterParameter.attributeFilterKey)),
    		new TypedAction<>(setSortingAttribute, new ValuePropertyCommand(
    			MediaSetFilterParameter.sortingAttributeKey, actionTarget)),
    		new EnumAction<MediaSetFilterAction>(unsetSortingAttribute,
     			new MultiCommand(actionTarget, MediaSetFilterParameter.sortingAttributeKey)),
    		new EnumAction<MediaSetFilterAction>(unsetFilteringSorting,
     			new MultiCommand(actionTarget,
     				MediaSetFilterParameter.attributeFilterKey, 
     				MediaSetFilterParameter.sortingAttributeKey))
    	);
    }
}
