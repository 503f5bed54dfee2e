/*
 * Per-media trace parameters: an alpha transparency as a Float, defaulting to 0.5 and bounded to
 * 0..1, and a trace area that maps TileLevel to TraceShape. Both are grouped into the set used by
 * the view's store and by each item's delegating model.
 */
package com.quatetix.mscope.viewer.component.tracemask;

import actiontrigger.BoundedStoredValueParamId;
import actiontrigger.KeyedValueBinder;
import actiontrigger.MapParamIdentifier;
import actiontrigger.ParameterSet2;
import actiontrigger.PropertySet;
import actiontrigger.TileLevel;
import actiontrigger.TypedProperty;

public enum ThumbnailTraceParameter {
  ALPHA_TRANSPARENCY,
  TRACE_AREA;

  public static final TypedProperty.SameTypeProperty<Float, ThumbnailTraceParameter> alphaTransparencySpec =
      new BoundedStoredValueParamId.Builder<>(ALPHA_TRANSPARENCY, 0.5f, 0.0f, 1.0f);

  /**
   * TraceRenderer iterates this map, takes the color and alpha from the first entry, and unions
   * the areas of all entries.
   */
  public static final KeyedValueBinder.BinderHandler<TileLevel, TraceShape, ThumbnailTraceParameter> traceAreaSpec =
      new MapParamIdentifier.MapParamIdentifierBuilder<>(TRACE_AREA);

  public static final PropertySet<ThumbnailTraceParameter> parameters = new ParameterSet2<>(
      alphaTransparencySpec,
      traceAreaSpec
  );

}
