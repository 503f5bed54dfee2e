package actiontrigger;

import java.awt.image.BufferedImage;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Base for a tile layer whose {@link TileResult} value is guarded by its own reentrant lock.
 */
abstract class AbstractTileLayer extends LockedValue<Frame2, TileResult> implements TileCacheService
{
	/**
	 * Returned by getLock, so the base value and the renderer created by TileLayer share one lock.
	 */
	private final Lock lock = new ReentrantLock();

	protected AbstractTileLayer()
	{
		// Holds the empty result until a real one is published.
		super(TileResult.EMPTY);
	}

	@Override
	protected Lock getLock()
	{
		return lock;
	}

	@Override
	protected Frame2 convert(TileResult value)
	{
		// TileResult already is a Frame2, so no conversion is needed.
		return value;
	}

	@Override
	protected ImageHolder getHolder()
	{
		return createBuffer();
	}
	
	protected abstract TileImageBuffer createBuffer();

	/**
	 * Image buffer holding a tile result.
	 */
	protected static class TileImageBuffer extends ImageHolder<TileResult>
	{
		public TileImageBuffer(BufferedImage image)
		{
			super(image);
		}
		public TileImageBuffer(int width, int height){
			super(width, height);
		}
	}
}
