/*
 * Text field base whose shown value comes from a value source. currentValue reads the source, and
 * the observer registered in attach refreshes the view on each change. destroy unregisters that
 * observer and then runs the base cleanup in a finally block.
 */
package com.quatetix.mscope.commonviewer.common.view.widgets;

import actiontrigger.ValueSource2;
import actiontrigger.ValueObserver;
import actiontrigger.ThreadSafeValueHandler;

import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

public abstract class AbstractProviderTextField<TI, TO> extends AbstractTextField<TI, TO> {

	private final ValueSource2<TI> provider;

	protected AbstractProviderTextField (
	  TypedActionContext<TO>              action,
	  ValueSource2<TI>                    provider,
	  TextConverter<TI, TO>               converter,
	  FieldDecorator...                   decorators)
	{
		super(action, converter, decorators);
		this.provider = provider;
	}

	@Override
	protected void attach () {
		super.attach();
		provider.addObserver(providerObserver);
	}

	@Override
	public void destroy () {
		try {
			provider.removeObserver(providerObserver);
			providerObserver = null;
		} finally {
			super.destroy();
		}
	}

	/*
	 * Data accessors and mutators
	 */

	@Override // See superclass documentation
	protected TI currentValue () {
		return provider.get2();
	}

	/*
	 * Data watching
	 */

	private ValueObserver<TI> providerObserver = new ThreadSafeValueHandler<TI>() {
		@Override
		protected void handleOnEdt (ValueSource2<TI> source, TI value) {
			// Every notification triggers a refresh, and updateView skips rewriting text whose
			// value already matches.
			updateView();
		}
	};
}
