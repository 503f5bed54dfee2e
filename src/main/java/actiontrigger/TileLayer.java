/*
 * Tile layer that renders through a DoubleBufferedRenderer created in an instance initializer with
 * the layer's own lock, and that serves as that renderer's image factory and value recycler. apply
 * passes the transform and position to the renderer with the outer area's size, and recycled
 * results are published as the layer's value. The renderer-using methods read the field once into
 * a local and do nothing after destroy has cleared it.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

import java.awt.image.BufferedImage;

public class TileLayer extends AbstractTileLayer implements DoubleBufferedRenderer.ImageFactory<AbstractTileLayer.TileImageBuffer>, DoubleBufferedRenderer.ValueRecycler<TileResult>
{
	public TileImageBuffer wrap(BufferedImage source)
	{
		return new TileImageBuffer(source);
	}

	public TileImageBuffer create(int width, int height)
	{
		// A zero or negative size yields null rather than a buffer.
		return width > 0 && height > 0 ? new TileImageBuffer(width, height) : null;
	}

	public void apply(ImageProcessor.PixelTransform<ImagePosition, TileResult> transform, ImagePosition position)
	{
		DoubleBufferedRenderer renderer = this.renderer;
		if (renderer != null){
			renderer.render(transform, position, position.getOuterArea().getDimension());
		}
	}

	protected TileImageBuffer createBuffer()
	{
		DoubleBufferedRenderer renderer = this.renderer;
		return renderer != null ? ((TileImageBuffer)renderer.getSpare()) : null;
	}

	public void clear()
	{
		DoubleBufferedRenderer renderer = this.renderer;
		if (renderer != null){
			renderer.reset();
		}
	}

	public void setValue(Frame2 value)
	{
		publish(value);
	}

	public void recycle(TileResult value)
	{
		setValue((Frame2)value);
	}

	public void destroy()
	{
		// super.destroy sits in finally, so the base value is torn down even if the renderer's
		// destroy throws.
		try {
			Destroyable renderer = this.renderer;
			if (renderer != null){
				renderer.destroy();
			}
			this.renderer = null;
		} finally {
			super.destroy();
		}
	}

	private DoubleBufferedRenderer<ImagePosition, TileResult, TileImageBuffer> renderer;

	{
		// Runs after AbstractTileLayer's constructor, so getLock already returns the lock field
		// set up there.
		this.renderer = new DoubleBufferedRenderer<ImagePosition, TileResult, TileImageBuffer>(this, getLock(), this, TileResult.EMPTY);
	}

}
