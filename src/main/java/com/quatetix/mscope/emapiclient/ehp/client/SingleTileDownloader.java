/*
 * Fetches missing tiles one request per tile through the inherited ExhaustiveDispatcher. download
 * gathers tile ids from the current and previous tile set collections and skips ids that are
 * already cached or already in flight. It marks the rest in a shared TileDownloadProgressTracker
 * and dispatches them. Each dispatched executable gets a result handler that stores the image as a
 * cached Tile, the shared failure handler, and an observer that clears the tile from the tracker
 * once its process finishes, so the tile can be requested again on a later call. Request priority
 * is high while the filter still wants the tile and obsolete otherwise.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.ExecutableSink;
import actiontrigger.ExecutableSink2;
import actiontrigger.ExhaustiveDispatcher;
import actiontrigger.ImagePosition;
import actiontrigger.ImageRequest2;
import actiontrigger.ImageResult;
import actiontrigger.Tile;
import actiontrigger.TileId;

import com.quatetix.mscope.common.cache.Cache;
import com.quatetix.mscope.common.execution.Executable;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.execution.ProcessStateListener;
import com.quatetix.mscope.imaging.tile.sets.TileSet;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;

import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;

class SingleTileDownloader
		extends ExhaustiveDispatcher<TileTag, DownloadedTileTag>
		implements TileDownloader
{
	/**
	 * Ids are added by collectTiles and removed by each ProgressTrackingObserver; this is what
	 * keeps a tile from being dispatched twice while its download runs.
	 */
	private final TileDownloadProgressTracker progressTracker = new TileDownloadProgressTracker();
	private final ExecutableClient executableClient;
	private final Cache<TileId, Tile> cache;

	public SingleTileDownloader(final URL baseUrl, final Cache<TileId, Tile> cache, final TileRequirementFilter filter,
			final FailureHandler failureHandler, ExecutableSink primaryPool, ExecutableSink secondaryPool)
	{
		// The anonymous provider replaces the base request priority: instead of DEFAULT for any
		// non-null request, it asks the filter. A tile that has left the wanted set, or has been
		// cached in the meantime, becomes OBSOLETE before it runs. Result priority keeps the base
		// behaviour.
		super(
				new TileTaggedURLProvider(baseUrl),
				new SingleTileDownloadParser(),
				new TilePriorityProvider<TileTag>(filter)
				{
					@Override
					public Executable.Priority requestPriority(ImageRequest2<TileTag> request)
					{
						if (request == null)
						{
							return Executable.Priority.OBSOLETE;
						}
						return filter.accepts(request.getKey())
								? Executable.Priority.HIGH_PRIORITY
								: Executable.Priority.OBSOLETE;
					}
				},
				primaryPool,
				secondaryPool
		);
		this.cache = cache;
		// The result handler is built without a tracker, so removing tiles from the tracker is
		// left entirely to ProgressTrackingObserver.
		this.executableClient = new ExecutableClient(progressTracker,
				new TileExecutableResultHandler(cache),
				failureHandler);
	}

	/**
	 * Download any tiles from {@code current} and {@code last} that aren't in the tile cache and aren't
	 * currently being downloaded.
	 *
	 * @param current  tile set.
	 * @param last     previous tile set.
	 * @param position image position.
	 */
	@Override
	public void download(TileSetCollection current, TileSetCollection last, final ImagePosition position)
	{
		// LinkedHashSet keeps insertion order and drops equal tags, so current tiles are
		// dispatched ahead of previous ones, each in spiral order.
		final LinkedHashSet<TileTag> tilesToDownload = new LinkedHashSet<TileTag>();
		collectTiles(current, tilesToDownload);
		// This is a reference comparison, so passing the same collection twice walks it once. When
		// two collections share a tile, the first pass marks it in the tracker and the second pass
		// skips it.
		if (last != current)
		{
			collectTiles(last, tilesToDownload);
		}
		super.dispatchEach(tilesToDownload, executableClient);
	}

	private void collectTiles(TileSetCollection tileSetCollection, final Set<TileTag> tilesToDownload)
	{
		for (TileSet tileSet : tileSetCollection.getTileSets())
		{
			for (TileId tid : tileSet.getSpiralTiles())
			{
				// The tile is marked before dispatch, so any later download call skips it even if
				// its process has not started yet.
				if (!cache.contains(tid) && !progressTracker.contains(tid))
				{
					progressTracker.add(tid);
					tilesToDownload.add(new TileTag(tid, tileSet.getLevel()));
				}
			}
		}
	}
	
	/**
	 * Configures each executable the dispatcher creates for a tag, wiring in the tile's result,
	 * failure and progress handling.
	 */
	private static class ExecutableClient
			implements ExecutableSink2<TileTag, DownloadedTileTag>
	{
		private final TileDownloadProgressTracker progressTracker;
		private final FailureHandler failureHandler;
		private final TileExecutableResultHandler resultHandler;
		
		private ExecutableClient(TileDownloadProgressTracker progressTracker, TileExecutableResultHandler resultHandler, FailureHandler failureHandler)
		{
			this.progressTracker = progressTracker;
			this.resultHandler = resultHandler;
			this.failureHandler = failureHandler;
		}
		
		@Override
		public void execute(TileTag descriptor, final ProcessExecutable<? extends ImageResult<DownloadedTileTag>> processExecutable)
		{
			processExecutable.setResultHandler(resultHandler);
			processExecutable.setFailureHandler(failureHandler);
			// There is one observer per tile, keyed by the tag's TileId, so only that tile leaves
			// the tracker when its process ends.
			processExecutable.addStateListener(new ProgressTrackingObserver(descriptor.getTileId(), progressTracker));
		}
	}
	
	private static class ProgressTrackingObserver
			implements ProcessStateListener
	{
		private final TileDownloadProgressTracker progressTracker;
		private final TileId tileId;
		
		private ProgressTrackingObserver(TileId tileId, TileDownloadProgressTracker progressTracker)
		{
			this.tileId = tileId;
			this.progressTracker = progressTracker;
		}
		
		@Override
		public void onStateChanged(ProcessExecutable process, ProcessExecutable.State newState)
		{
			// The observer sees every state change but acts only once the process reports
			// finished. It then frees the tile for a later download call and detaches itself so it
			// receives no further changes.
			if (process.isFinished())
			{
				progressTracker.remove(tileId);
				process.removeStateListener(this);
			}
		}
	}
}
