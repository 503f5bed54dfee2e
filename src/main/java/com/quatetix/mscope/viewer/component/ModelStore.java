package com.quatetix.mscope.viewer.component;

import actiontrigger.Bindable;
import actiontrigger.ComponentContext;
import actiontrigger.DefaultParameterModel;
import actiontrigger.DelegatingModel;
import actiontrigger.PropertyModel;
import actiontrigger.PropertySet;
import actiontrigger.ValueCache;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;

/**
 * The models of one kind of a component's parameters, one for each view of the viewer. The model of a
 * view stands for the model of what the view shows at present; the model of a viewport follows its
 * selected view, the model of the viewer its active viewport.
 *
 * @param <P> the parameters
 */
public class ModelStore<P extends Enum<P>> implements Bindable<PropertyModel<P>, DelegatingModel<P>> {

	private final PropertySet<P> parameters;
	private final PropertyModel<P> defaultModel;
	private final ValueCache<SlideViewContext, PropertyModel<P>> models;

	ModelStore(PropertySet<P> parameters, ComponentContext context) {
		this.parameters = parameters;
		this.defaultModel = new DefaultParameterModel<>(parameters);
		this.models = context.createCache(this);
	}

	/**
	 * @return the model of the view
	 */
	public PropertyModel<P> getModel(SlideViewContext view) {
		return models.getValue(view);
	}

	/**
	 * Makes the model the one that the view's model stands for.
	 */
	Registration bindModel(SlideViewContext view, PropertyModel<P> model) {
		return models.bindValue(view, model);
	}

	@Override
	public DelegatingModel<P> getBinding() {
		return new DelegatingModel<>(parameters);
	}

	@Override
	public PropertyModel<P> getValue() {
		return defaultModel;
	}
}
