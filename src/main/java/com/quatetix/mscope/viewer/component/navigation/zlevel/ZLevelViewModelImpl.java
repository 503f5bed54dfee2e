/*
 * Tracks the z-levels of the displayed slide and the level that the navigation parameters
 * currently select. It reports changes to listeners as model events dispatched through
 * ModelListener.EDT_DISPATCHER. A change of the virtual layer parameter to a different node fires
 * CHANGED. Any change of the slide description fires INCOMPLETE when its metadata is the shared
 * empty instance and COMPLETE otherwise. Level lists and counts are read from the slide's metadata
 * on each call and are not cached.
 */
package com.quatetix.mscope.viewer.component.navigation.zlevel;

import actiontrigger.CompletableModel;
import actiontrigger.GridNode;
import actiontrigger.Layer;
import actiontrigger.Metadata;
import actiontrigger.MetadataFactory;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.common.view.ModelListener;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

import java.util.Collections;

class ZLevelViewModelImpl extends CompletableModel<ModelListener> implements ZLevelViewModel {
	private final ValueSource2<DisplayedSlideDescription> slideDescriptionHolder;
	private final PropertyContainer<NavigationParameter> parameters;
	private GridNode currentZLevel;
	
	public ZLevelViewModelImpl(PropertyContainer<NavigationParameter> parameters, ValueSource2<DisplayedSlideDescription> slideDescriptionHolder) {
		super(ModelListener.EDT_DISPATCHER);
		this.slideDescriptionHolder = slideDescriptionHolder;
		this.parameters = parameters;
		
		Layer layer = parameters.getValue(NavigationParameter.virtualLayerParam);
		// Seeding from the layer parameter gives getCurrentZLevel a value before any change
		// arrives.
		currentZLevel = layer.getNode();
		
		parameters.addObserver(parameterListener);
		slideDescriptionHolder.addObserver(slideListener);
	}

	@Override
	public void destroy() {
		this.parameters.removeObserver(parameterListener);
		this.parameterListener = null;
		this.slideDescriptionHolder.removeObserver(slideListener);
		this.slideListener = null;
	}

	@Override
	public Iterable<? extends GridNode> getZLevels() {
		Metadata info = slideDescriptionHolder.get2().getMetadata();
		// Null metadata yields an empty list, which matches the count of 0 returned below.
		return info != null ? info.getGridNodes() : Collections.<GridNode>emptyList();
	}

	@Override
	public int getZLevelCount() {
		Metadata info = slideDescriptionHolder.get2().getMetadata();
		return info != null ? info.getGridNodeCount() : 0;
	}

	@Override
	public GridNode getCurrentZLevel() {
		return currentZLevel;
	}

	/**
	 * Created as a field initializer, so it exists before the constructor registers it; destroy
	 * unregisters it and nulls the field.
	 */
	private PropertyHolder<NavigationParameter> parameterListener = new PropertyHolder<NavigationParameter>() {
		
		@Override
		public void onChanged(
				PropertyContainer<NavigationParameter> properties, PropertyConditions<NavigationParameter> e) {
			if (e.matches(NavigationParameter.virtualLayerParam)) {
				Layer layer = parameters.getValue(NavigationParameter.virtualLayerParam);
				GridNode zLevel = layer.getNode();
				// The nodes are compared by reference: the same node fires nothing, and any other
				// object fires CHANGED even if it is equal by equals.
				if (currentZLevel != zLevel) {
					currentZLevel = zLevel;
					fireEventTypes(NewModelChangeEventType.CHANGED);
				}
			}
		}
	};
	
	private ValueObserver<DisplayedSlideDescription> slideListener = new ValueObserver<DisplayedSlideDescription>() {

		@Override
		public void onChanged(ValueSource2<DisplayedSlideDescription> sender,
				DisplayedSlideDescription oldVallue) {
			// The metadata is compared by reference with MetadataFactory.EMPTY. The tool clears
			// its slider on INCOMPLETE and rebuilds it from the level count on COMPLETE.
			if (slideDescriptionHolder.get2().getMetadata() == MetadataFactory.EMPTY) {
				fireEventTypes(NewModelChangeEventType.INCOMPLETE);
			} else {
				fireEventTypes(NewModelChangeEventType.COMPLETE);
			}
		}
	};
}
