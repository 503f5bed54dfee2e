/*
 * Declares the per-view navigation state as typed, stored parameters with their defaults, and
 * gathers them into parameterSet. Each enum constant is wrapped by one
 * StoredValueModelParameterIdentifier builder whose second argument is the parameter's default
 * value. NAVIGATED and the INITIAL_ parameters are package-visible, and the rest are public, so
 * code outside this package can read only the current state parameters.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.Layer;
import actiontrigger.MetadataFactory;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;

public enum NavigationParameter
{
	NAVIGATED,
	INITIAL_RMI,
	INITIAL_ZLEVEL_INDEX,
	INITIAL_CENTER,
	VIRTUAL_LAYER,
	CENTER,
	ROTATION,
	VIEWPORT;

	/**
	 * Defaults are shared boxed constants: defaultRmi is 0.0, defaultZLevelIndex is -1, and
	 * defaultViewport is the instance from PixelDimension's no-argument constructor.
	 */
	public static final Double defaultRmi = 0D;
	public static final Integer defaultZLevelIndex = -1;
	public static final RelativeLocation defaultCenter = new RelativeLocation(0.5d, 0.5d);
	/**
	 * originCenter is the same object as defaultCenter, so initialCenterParam and centerParam both
	 * default to (0.5, 0.5).
	 */
	public static final RelativeLocation originCenter = defaultCenter;
	public static final PixelDimension defaultViewport = new PixelDimension();
	public static final MediaExtractOptions defaultRotation = MediaExtractOptions.DEFAULT;

	/**
	 * navigatedParam starts false and, like the INITIAL_ parameters, is visible only inside this
	 * package.
	 */
	static final TypedProperty.SameTypeProperty<Boolean, NavigationParameter> navigatedParam =
			new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<Boolean, NavigationParameter>(NAVIGATED, false);
	static final TypedProperty.SameTypeProperty<Double, NavigationParameter> initialRmiParam =
			new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<Double, NavigationParameter>(INITIAL_RMI, defaultRmi);
	static final TypedProperty.SameTypeProperty<RelativeLocation, NavigationParameter> initialCenterParam =
			new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<RelativeLocation, NavigationParameter>(INITIAL_CENTER, originCenter);
	static final TypedProperty.SameTypeProperty<Integer, NavigationParameter> initialZLevelIndexParam =
			new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<Integer, NavigationParameter>(INITIAL_ZLEVEL_INDEX, defaultZLevelIndex);
	/**
	 * Defaults to MetadataFactory.NO_LAYER instead of null, so a read before any layer is set
	 * returns that sentinel.
	 */
	public static final TypedProperty.SameTypeProperty<Layer, NavigationParameter> virtualLayerParam =
			new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<Layer, NavigationParameter>(VIRTUAL_LAYER, MetadataFactory.NO_LAYER);
	public static final TypedProperty.SameTypeProperty<RelativeLocation, NavigationParameter> centerParam =
			new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<RelativeLocation, NavigationParameter>(CENTER, originCenter);
	public static final TypedProperty.SameTypeProperty<MediaExtractOptions, NavigationParameter> rotationParam =
			new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<MediaExtractOptions, NavigationParameter>(ROTATION, defaultRotation);
	/**
	 * viewportParam holds the same PixelDimension type that NavigationAction.setViewport carries.
	 */
	public static final TypedProperty.SameTypeProperty<PixelDimension, NavigationParameter> viewportParam =
			new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<PixelDimension, NavigationParameter>(VIEWPORT, defaultViewport);

	/**
	 * All eight declared parameters are included, with initialZLevelIndexParam listed before
	 * initialCenterParam, which differs from the declaration order above.
	 */
	public static final PropertySet<NavigationParameter> parameterSet =
			new ParameterSet2<NavigationParameter>(navigatedParam, initialRmiParam, initialZLevelIndexParam, initialCenterParam, virtualLayerParam, centerParam, rotationParam, viewportParam);
}
