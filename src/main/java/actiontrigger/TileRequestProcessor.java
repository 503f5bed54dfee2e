/*
 * Turns a requested position into a rendering job. process builds a progress tracker over the
 * outer tile set and area, then gives the source a callback for each delivered image. The callback
 * applies the request's layer when the result is stale, updates progress and wraps the state in a
 * new TileResult.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MScopeException;

import java.awt.image.BufferedImage;

/**
 * Processes incoming tile requests and dispatches the requests to
 * the {@link TileSource} for processing.
 */
public class TileRequestProcessor
{
	private final PaintTarget loader;
	private final TileSource source;

	public TileRequestProcessor(PaintTarget loader, TileSource source)
	{
		this.loader = loader;
		this.source = source;
	}

	public void process(final ImagePosition position, final boolean persistent) throws MScopeException
	{
		final ProgressTracker tracker = ProgressTrackerFactory.create(position.getRequest(), position.getOuterTileSet(), position.getOuterArea(), loader);
		source.apply(new TileLoadCallback()
		{
			public TileResult transform(BufferedImage source, ImagePosition requested, TileResult resultKey)
			{
				if (!isUpToDate(requested, resultKey)){
					ImageOps.applyLayer(source, position.getRequest(), position.getImageSelection());
				}

				tracker.update(source);
				// Progress at 100 percent or more marks the result final, and a final result is
				// always persistent even when the caller asked for a transient one.
				boolean finalValue = tracker.getPercent() >= 100;

				boolean newPersistent = persistent || finalValue;
				return new TileResult(position, newPersistent, finalValue);
			}

			// Bridges the raw interface method to the typed one by casting; arguments of another
			// type throw ClassCastException.
			public Object transform(BufferedImage source, Object requested, Object resultKey)
			{
				return transform(source, (ImagePosition)requested, (TileResult)resultKey);
			}

		}, position);
	}

	private static boolean isUpToDate(ImagePosition requested, TileResult result)
	{
		// Up to date means the same outer area and the same image selection as the result.
		return requested.getOuterArea().equals( result.getOuterArea() ) && requested.getImageSelection().equals( result.getImageArea() );
	}
}
