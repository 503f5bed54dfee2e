/*
 * Keeps one TileImageBuffer and reallocates it only when the size of the outer area changes. Each
 * position is rendered into it under the layer lock, and the resulting TileResult is then
 * published to observers.
 */
package actiontrigger;

/**
 * Frame producer for one-shot production that renders each request into a single reusable buffer.
 */
class OneShotRenderer extends AbstractTileLayer {
  private volatile TileImageBuffer buffer = null;

  @Override
  public void apply(ImageProcessor.PixelTransform<ImagePosition, TileResult> writer, ImagePosition positioning) {
    int bufferWidth = positioning.getOuterArea().getWidth();
    int bufferHeight = positioning.getOuterArea().getHeight();

    TileResult result = TileResult.EMPTY; 

    getLock().lock();
    try {
      // A 512 x 512 buffer is reused for another 512 x 512 area but replaced for 512 x 600; a
      // cleared buffer is always rebuilt.
      if (buffer == null || buffer.getWidth() != bufferWidth || buffer.getHeight() != bufferHeight) {
        buffer = new TileImageBuffer(bufferWidth, bufferHeight);
      }

      result = writer.transform(buffer.getImage(), positioning, TileResult.EMPTY);
      buffer.setPayload(result);
    } finally {
        getLock().unlock();
    }

    publish(result);
  }  

  @Override
  protected TileImageBuffer createBuffer() {
    // May be null after clear or destroy, in which case ProducedValue falls back to its default
    // value.
    return buffer; 
  }

  @Override
  public void clear() {
    // force next request to recreate the buffer
    buffer = null;
  }  
  
  @Override
  public void destroy() {
    try {
      buffer = null;
    } finally {
      super.destroy();
    }
  }

  @Override
  protected ImageHolder getHolder() {
    return createBuffer();
  }
}
