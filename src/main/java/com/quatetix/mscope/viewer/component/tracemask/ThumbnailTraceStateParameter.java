/*
 * Per-item state flags for the trace: enabled, defaulting to true, and visible, defaulting to
 * defaultHidden. The spec fields are package-private, and the public PropertyRef fields alias the
 * same objects. stateParameters seeds each item's DefaultParameterModel, and specArray lists only
 * enabledSpec, the property chained to SlideVisibilityState.
 */
package com.quatetix.mscope.viewer.component.tracemask;

import actiontrigger.ParameterSet2;
import actiontrigger.PropertyRef;
import actiontrigger.PropertySet;
import actiontrigger.StoredValueModelParameterIdentifier;
import actiontrigger.TypedProperty;

public enum ThumbnailTraceStateParameter {
  THUMBNAIL_TRACE_ENABLED,
  THUMBNAIL_TRACE_VISIBLE;

  /**
   * False, so visibility is off by default; ThumbnailTraceItem overrides it from settings.
   */
  public static final Boolean defaultHidden = false;
  static final TypedProperty.SameTypeProperty<Boolean, ThumbnailTraceStateParameter> enabledSpec =
      new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<Boolean, ThumbnailTraceStateParameter>(THUMBNAIL_TRACE_ENABLED, true);

  /**
   * The same object as enabledSpec, so the identity comparison in SlideVisibilityState.accepts
   * matches it.
   */
  public static final PropertyRef<Boolean, ThumbnailTraceStateParameter> enabledParam = enabledSpec;

  static final TypedProperty.SameTypeProperty<Boolean, ThumbnailTraceStateParameter> visibleSpec =
      new StoredValueModelParameterIdentifier.StoredValueModelParameterIdentifierBuilder<Boolean, ThumbnailTraceStateParameter>(THUMBNAIL_TRACE_VISIBLE, defaultHidden);

  public static final PropertyRef<Boolean, ThumbnailTraceStateParameter> visibleParam = visibleSpec;

  /**
   * Holds the same instances as enabledSpec and visibleParam under their other names.
   */
  public static final PropertySet<ThumbnailTraceStateParameter> stateParameters = new ParameterSet2<>(
      enabledParam,
      visibleSpec
  );

  /**
   * Java cannot create a generic array, so a raw array is cast, which needs the unchecked
   * suppression.
   */
  @SuppressWarnings("unchecked")
  static final TypedProperty<Boolean, Boolean, ThumbnailTraceStateParameter>[] specArray =
      (TypedProperty<Boolean, Boolean, ThumbnailTraceStateParameter>[]) new TypedProperty[] {
      enabledSpec
  };
}
