/*
 * An EnumAction whose availability also depends on a Boolean value source. The constructor wraps
 * that source in an EnabledCondition rule and adds it next to any existing conditions. The rule
 * evaluates to the source's current value and calls notifyChanged whenever the source reports a
 * change. destroy detaches the rule before destroying the base action.
 */
package com.quatetix.mscope.viewer.component.export.common.procedure;

import actiontrigger.ActionFactory;
import actiontrigger.ActionKey;
import actiontrigger.EnumAction;
import actiontrigger.Rule;
import actiontrigger.Condition;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.commonviewer.common.actionng.Identifier;

public class ConditionalActionProcedure<A extends Enum<A>> extends EnumAction<A>
{
	private final EnabledCondition enabledCondition;

	public ConditionalActionProcedure(ActionKey<A> triggerAction, ActionFactory triggerFactory, ValueSource2<Boolean> enabledCondition,
			Condition... existingConditions)
	{
		super(triggerAction, triggerFactory, existingConditions);

		this.enabledCondition = new EnabledCondition(enabledCondition);
		addAction(this.enabledCondition);
	}

	@Override
	public void destroy()
	{
		try
		{
			// The finally block runs super.destroy even if detaching the rule throws.
			enabledCondition.destroy();
		}
		finally
		{
			super.destroy();
		}
	}

	private static class EnabledCondition extends Rule
	{
		private final ValueSource2<Boolean> enabled;

		private EnabledCondition(ValueSource2<Boolean> enabled)
		{
			this.enabled = enabled;
			// The listener field initializer runs before this constructor body, so listener is
			// already set when it is registered here.
			enabled.addObserver(listener);
		}

		@Override
		public void destroy()
		{
			try
			{
				enabled.removeObserver(listener);
				// The listener is removed before it is cleared, so the source never keeps a
				// reference to it.
				listener = null;
			}
			finally
			{
				super.destroy();
			}
		}

		@Override
		protected boolean evaluate(Identifier event, String eventValue)
		{
			// The event arguments are ignored, and the source's value is read at evaluation time.
			return enabled.get2().booleanValue();
		}

		private ValueObserver<Boolean> listener = new ValueObserver<Boolean>()
		{
			@Override
			public void onChanged(ValueSource2<Boolean> v, Boolean message)
			{
				// Any value change asks the rule owner to re-evaluate.
				EnabledCondition.this.notifyChanged();
			}
		};
	}
}
