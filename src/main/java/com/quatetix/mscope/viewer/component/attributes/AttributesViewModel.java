/*
 * Adapts the attribute property model for the sidebar tables. It observes the model and turns each
 * change into a CHANGED model event for its listeners. It also lists a map property as name and
 * value pairs and decides whether an mscope attribute may be edited.
 */
package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.KeyValuePair2;
import actiontrigger.MapParamId;
import actiontrigger.Pair;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;

import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.common.view.BaseView;

import java.util.ArrayList;
import java.util.List;

class AttributesViewModel extends BaseView implements
		PropertyHolder<AttributeParameter> {
	private final PropertyContainer<AttributeParameter> attributeModel;

	public AttributesViewModel(
			final PropertyContainer<AttributeParameter> model) {
		this.attributeModel = model;
		model.addObserver(this);
	}

	@Override
	public void destroy() {
		try {
			// Removal runs inside try so that super.destroy still runs if it throws.
			attributeModel.removeObserver(this);
		} finally {
			super.destroy();
		}
	}

	Iterable<? extends Pair<String, String>> getAttributes(
			final MapParamId<String, String, AttributeParameter> key) {
		// Copies the entries into a new list, so callers hold a snapshot instead of the model's
		// own collection.
		final List<Pair<String, String>> entries = new ArrayList<Pair<String, String>>();
		for (final KeyValuePair2<String, String> entry : attributeModel.getValue(key)) {
			entries.add(new Pair<String, String>(entry.key, entry.value));
		}
		return entries;
	}
	
	/**
	 * A value is editable only in the mscopeAttributesProperty table, only when its name is in the
	 * writable set, and only when its value has no ';'. For example, "a;b" stays read-only, while
	 * a missing value, which is null, counts as editable.
	 */
	boolean isEditable(final String name, final MapParamId<String, String, AttributeParameter> key) {
		final String value = attributeModel.getMapValue(AttributeParameter.mscopeAttributesProperty, name);
		return (key == AttributeParameter.mscopeAttributesProperty)
				&& attributeModel.containsValue(AttributeParameter.writableMscopeAttributesProperty, name)
				&& (value == null || !value.contains(";"));
	}

	@Override
	public void onChanged(
			final PropertyContainer<AttributeParameter> source,
			final PropertyConditions<AttributeParameter> conditions) {
		fireModelEvent(new NewModelChangeEventType[] { NewModelChangeEventType.CHANGED });
	}
}
