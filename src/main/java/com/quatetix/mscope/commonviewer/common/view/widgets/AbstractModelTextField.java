/*
 * Text field base whose shown value is one property of a property container. currentValue reads
 * that property, and the observer registered in attach calls updateView when a reported change
 * matches it. destroy unregisters the observer before the base cleanup runs.
 */
package com.quatetix.mscope.commonviewer.common.view.widgets;

import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyRef;
import actiontrigger.ConditionalEventHandler;

import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

/**
 * Text field showing a parameter of a model, refreshed when that parameter changes.
 *
 */
public abstract class AbstractModelTextField<TI, TO, P extends Enum<P>> extends AbstractTextField<TI, TO> {

	private final PropertyContainer<P>  model;
	private final PropertyRef<TI, P>    parameterId;

	protected AbstractModelTextField (
	  TypedActionContext<TO>              action,
	  PropertyContainer<P>                model,
	  PropertyRef<TI, P>                  parameterId,
	  TextConverter<TI, TO>               converter,
	  Iterable<FieldDecorator>            decorators)
	{
		super(action, converter, decorators);
		this.model = model;
		this.parameterId = parameterId;
	}

	@Override
	protected void attach () {
		super.attach();
		// Nothing follows the model until attach runs; the base listeners are set up first.
		model.addObserver(modelObserver);
	}

	@Override
	public void destroy () {
		try {
			model.removeObserver(modelObserver);
			// The finally block ensures the base listeners are removed even if removing this
			// observer throws.
			modelObserver = null;
		} finally {
			super.destroy();
		}
	}

	@Override // See superclass documentation
	protected TI currentValue () {
		return model.getValue(parameterId);
	}

	/*
	 * Data watching
	 */

	private PropertyHolder<P> modelObserver = new ConditionalEventHandler<P>() {
		@Override
		protected void handle (PropertyContainer<P> source, PropertyConditions<P> changes) {
			// Changes to other properties of the same model are ignored.
			if (changes.matches(parameterId)) {
				updateView();
			}
		}
	};
}
