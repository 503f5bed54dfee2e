/*
 * Draws the trace overlay. When the visible flag is true, it unions every shape in the trace-area
 * map, scales the result to the surface's pixel size, and fills it with the first shape's color
 * and alpha. It observes the trace container directly and the state container through an inner
 * holder. Any change in either notifies its renderer observers, and destroy detaches both.
 */
package com.quatetix.mscope.viewer.component.tracemask;

import actiontrigger.KeyValuePair2;
import actiontrigger.Observer2;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.Renderer;
import actiontrigger.RenderContext;
import actiontrigger.TileLevel;
import actiontrigger.ValueObserverList;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.PixelDimension;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;

class TraceRenderer implements Renderer, PropertyHolder<ThumbnailTraceParameter>, Destroyable {
  /**
   * Notified with this renderer whenever the trace or state parameters change.
   */
  private final ValueObserverList<Renderer> listeners = new ValueObserverList<>();
  private PropertyContainer<ThumbnailTraceParameter> traceParameter;
  private final PropertyContainer<ThumbnailTraceStateParameter> stateParameter;

  TraceRenderer(PropertyContainer<ThumbnailTraceParameter> traceParameter,
      PropertyContainer<ThumbnailTraceStateParameter> stateParameter)
  {
    this.traceParameter = traceParameter;
    this.stateParameter = stateParameter;
    this.traceParameter.addObserver(this);
    this.stateParameter.addObserver(this.stateListener);
  }

  @Override
  public void destroy() {
    this.traceParameter.removeObserver(this);
    this.stateParameter.removeObserver(this.stateListener);
    // The state listener is cleared after it is removed.
    this.stateListener = null;
  }

  @Override
  public void render(Graphics2D mainGcx, Graphics2D tileGcx, Graphics2D imageGcx,
      RenderContext segment)
  {
    if (this.stateParameter.getValue(ThumbnailTraceStateParameter.visibleParam)) {
      PixelDimension pageDimens = segment.getSurface().getSize();
      // The set is iterated twice, by firstTrace and by mergeAreas, so it must be re-iterable.
      Iterable<KeyValuePair2<TileLevel, TraceShape>> traceSet =
          this.traceParameter.getValue(ThumbnailTraceParameter.traceAreaSpec);
      // Null when the map is empty, and then nothing is drawn.
      TraceShape traceShape = firstTrace(traceSet);
      if (traceShape != null) {
        Color color = traceShape.getColor();
        float alpha = traceShape.getAlpha();
        // A copy of the graphics, so the color and composite changes do not reach the caller's
        // mainGcx; it is disposed after filling.
        Graphics2D src = (Graphics2D) mainGcx.create();
        src.setColor(color);
        src.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        // Scaling by the surface size maps unit coordinates to pixels. Example: the point (0.25,
        // 0.5) on an 800x600 surface lands at (200, 300).
        src.fill(mergeAreas(traceSet).createTransformedArea(AffineTransform
            .getScaleInstance(pageDimens.getWidth(), pageDimens.getHeight())));
        src.dispose();
      }
    }
  }

  @Override
  public String getName() {
    return "tracemask";
  }

  /**
   * Returns the first entry's value, so the map's iteration order decides which shape supplies the
   * color and alpha.
   */
  private TraceShape firstTrace(Iterable<KeyValuePair2<TileLevel, TraceShape>> traceSet) {
    for (KeyValuePair2<TileLevel, TraceShape> entry : traceSet) {
      return entry.value;
    }
    return null;
  }

  /**
   * Area.add mutates only combinedArea, so the stored shapes' areas are left unchanged.
   */
  private Area mergeAreas(Iterable<KeyValuePair2<TileLevel, TraceShape>> traceSet) {
    Area combinedArea = new Area();
    for (KeyValuePair2<TileLevel, TraceShape> entry : traceSet) {
      combinedArea.add(entry.value.getArea());
    }
    return combinedArea;
  }

  /**
   * Trace changes and state changes send the same notification.
   */
  @Override
  public void onChanged(PropertyContainer<ThumbnailTraceParameter> source,
      PropertyConditions<ThumbnailTraceParameter> changed)
  {
    this.listeners.notifyObservers(this);
  }

  private PropertyHolder<ThumbnailTraceStateParameter> stateListener =
      new PropertyHolder<ThumbnailTraceStateParameter>()
  {

    @Override
    public void onChanged(PropertyContainer<ThumbnailTraceStateParameter> source,
        PropertyConditions<ThumbnailTraceStateParameter> changed)
    {
      listeners.notifyObservers(TraceRenderer.this);
    }

  };

  @Override
  public void addObserver(Observer2<Renderer> listener) {
    this.listeners.addObserver(listener);
  }

  @Override
  public void removeObserver(Observer2<Renderer> listener) {
    this.listeners.removeObserver(listener);
  }

  /**
   * A listener that is not an Observer2 fails the cast here with ClassCastException.
   */
  public void bindListener(Object listener) {
    this.addObserver((Observer2<Renderer>) listener);
  }
}
