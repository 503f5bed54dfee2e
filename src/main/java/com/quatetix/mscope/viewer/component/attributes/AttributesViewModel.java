package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.MapParamId;
import actiontrigger.Pair;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;

import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.common.view.BaseView;

class AttributesViewModel extends BaseView implements
		PropertyHolder<AttributeParameter> {
	private final PropertyContainer<AttributeParameter> attributeModel;

	public AttributesViewModel(
			final PropertyContainer<AttributeParameter> model) {
		this.attributeModel = model;
		model.addListener(this);
	}

	@Override
	public void destroy() {
		try {
			attributeModel.removeListener(this);
		} finally {
			super.destroy();
		}
	}

	Iterable<? extends Pair<String, String>> getAttributes(
			final MapParamId<String, String, AttributeParameter> key) {
		return attributeModel.getEntries(key);
	}
	
	boolean isEditable(final String name, final MapParamId<String, String, AttributeParameter> key) {
		final String value = attributeModel.getMapValue(AttributeParameter.mscopeAttributesProperty, name);
		return (key == AttributeParameter.mscopeAttributesProperty)
				&& attributeModel.contains(AttributeParameter.writableMscopeAttributesProperty, name)
				&& (value == null || !value.contains(";"));
	}

	@Override
	public void onModelChanged(
			final PropertyContainer<AttributeParameter> source,
			final PropertyConditions<AttributeParameter> conditions) {
		fireModelChanged(new NewModelChangeEventType[] { NewModelChangeEventType.CHANGED });
	}
}
