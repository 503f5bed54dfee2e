/*
 * The single stack action, which shows a child slide chosen by its number. actionSet declares the
 * action with no view behind it and is the registry the component's action cache starts from.
 * createActions builds one registry for each shown slide. Its factory looks the number up in the
 * current stack and yields an action that writes that child's identifier into the stack
 * parameters.
 */
package com.quatetix.mscope.viewer.component.mediastack;

import actiontrigger.Action2;
import actiontrigger.ActionRegistry;
import actiontrigger.FixedTypedAction;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.TypedAction;
import actiontrigger.TypedActionFactory;
import actiontrigger.ValueGetter;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.mediaset.Media;

/**
 * The actions of a media stack.
 */
public enum MediaStackAction
{
	SLIDE_BY_NUMBER;

	/**
	 * Shows the child slide of a number ({@link Media#getIndex()}).
	 */
	public static final ValueKey<Integer, MediaStackAction> slideByNumberAction = new ValueKeyImpl<Integer, MediaStackAction>(SLIDE_BY_NUMBER);

	/**
	 * The default of the per-view action cache, used while no slide has bound its own registry.
	 */
	static final ActionRegistry<MediaStackAction> actionSet =
			new ActionRegistry<MediaStackAction>(Destroyable.NONE, new FixedTypedAction<Integer, MediaStackAction>(slideByNumberAction));

	/**
	 * Makes the actions of a stack: choosing a slide sets it as the stack's current slide.
	 */
	static ActionRegistry<MediaStackAction> createActions(final PropertyModel<MediaStackParameter> parameters, final ValueGetter<StackSlideLookup> stack)
	{
		return new ActionRegistry<MediaStackAction>(Destroyable.NONE,
				new TypedAction<Integer, MediaStackAction>(slideByNumberAction, new TypedActionFactory<Integer>()
				{
					@Override
					public Action2 create(final Integer number, String text)
					{
						// The child is looked up when the action is created, not when it runs. A
						// null number, or a number with no child in the stack, gives Action2.NONE,
						// which does nothing.
						final Media slide = number != null ? stack.get2().getSlideByNumber(number) : Media.EMPTY;
						if (slide == Media.EMPTY)
						{
							return Action2.NONE;
						}
						return new Action2()
						{
							@Override
							public void run()
							{
								parameters.applyChange(new PropertyChange<MediaStackParameter>()
								{
									@Override
									public void apply(PropertyEditor<MediaStackParameter> editor)
									{
										// The identifier is stored, not the number, so the choice
										// is kept by media identity in the saved state.
										editor.setProperty(MediaStackParameter.currentSlideKey, slide.getReference().getIdentifier());
									}
								});
							}
						};
					}
				}));
	}
}
