/*
 * Serves slide tiles from a local file instead of over the network. FACTORY selects this producer
 * for the file transport, and the inherited pipeline calls createClient from the super
 * constructor. The FileTileClient that createClient returns reads tiles on the given executable
 * sink and fills the shared tile cache. applyPosition marks the outer tile set as wanted and
 * queues each uncached tile that is not already queued, while readTile opens the file lazily and
 * maps each tile to a physical level. destroy closes the file after the super cleanup, even when
 * that cleanup throws.
 */
package actiontrigger;

import com.quatetix.mscope.common.cache.Cache;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.Operation;
import com.quatetix.mscope.common.execution.OperationExecutable;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.ems.imaging.virtual.FileTileProvider;
import com.quatetix.mscope.ems.imaging.virtual.VirtualImage;
import com.quatetix.mscope.ems.imaging.virtual.util.VirtualImageUtils;
import com.quatetix.mscope.emapiclient.ehp.client.EhpClient;
import com.quatetix.mscope.emapiclient.provider.ImageProducer;
import com.quatetix.mscope.emapiclient.provider.ImageProducerContext;
import com.quatetix.mscope.emapiclient.provider.ProducerMatcher;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;
import com.quatetix.mscope.imaging.slides.physical.PhysicalLevel;
import com.quatetix.mscope.imaging.tile.sets.TileSet;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Produces the image of a local slide file (transport {@value #TRANSPORT}, see {@link FileMediaInfoLoader}):
 * the tile pipeline of {@link EhpImageProducer}, whose tiles are read from the file instead of downloaded.
 */
public class FileImageProducer extends EhpImageProducer {
  private static final Logger LOG = Logger.getLogger(FileImageProducer.class);

  /** The transport of the media info of local slide files. */
  public static final String TRANSPORT = "file";

  // set by createClient, which the super constructor calls
  private FileTileClient tiles;

  public FileImageProducer(URL fileUrl, MediaReference source, ImageProducerContext context) {
    super(fileUrl, source, context);
  }

  @Override
  protected EhpClient createClient(URL baseUrl, Cache<TileId, Tile> destCache, FailureHandler failureHandler, ValueGetter<Long> byteLimit, ExecutableSink decodeOptions, ExecutableSink renderOptions, boolean multiThreadedDownload) {
    // The tiles field has no initializer, so the value written here during the super constructor
    // is not reset afterwards. decodeOptions becomes the sink that tiles are read on;
    // renderOptions and multiThreadedDownload are not used.
    tiles = new FileTileClient(baseUrl, destCache, failureHandler, byteLimit, decodeOptions);
    return tiles;
  }

  @Override
  public void destroy() {
    try {
      super.destroy();
    } finally {
      // This runs in finally so the file is released even when the super cleanup throws.
      tiles.close();
    }
  }

  public static final ProducerMatcher FACTORY = new ProducerMatcher() {
    @Override
    public boolean matches(String transport, String revision) {
      // The match ignores case, so FILE also matches. The revision is ignored here, and
      // createProducer likewise ignores the clipping.
      return TRANSPORT.equalsIgnoreCase(transport);
    }

    @Override
    public ImageProducer createProducer(URL imageUrl, MediaReference originalUrl, ImageProducerContext context, DoubleRect clipping) {
      return new FileImageProducer(imageUrl, originalUrl, context);
    }
  };

  /**
   * Reads the tiles of the position that the cache lacks from the file, in the background, and puts them
   * in the cache. The file is opened at the first tile.
   */
  private static class FileTileClient extends EhpClient {
    private final URL fileUrl;
    private final Cache<TileId, Tile> cache;
    private final FailureHandler failureHandler;
    private final ExecutableSink reader;
    /**
     * Holds the tiles that are queued but not yet finished. It is a concurrent set, so positions
     * that arrive close together never queue the same tile twice.
     */
    private final Set<TileId> reading = ConcurrentHashMap.newKeySet();
    /**
     * Holds the tile sets of the latest position. It is volatile because queued tasks read it,
     * possibly on other threads, while applyPosition replaces it.
     */
    private volatile TileSetCollection wanted = TileSetCollection.EMPTY;

    private VirtualImage image;
    private FileTileProvider provider;
    /** the levels of each image of the file, by image index */
    private final Map<Integer, List<PhysicalLevel>> levels = new HashMap<Integer, List<PhysicalLevel>>();
    /**
     * closed, image, provider and levels are only touched inside the synchronized readTile and
     * close, so all file access is serialized.
     */
    private boolean closed;

    FileTileClient(URL fileUrl, Cache<TileId, Tile> cache, FailureHandler failureHandler, ValueGetter<Long> clock, ExecutableSink reader) {
      super(fileUrl, cache, failureHandler, clock, reader, reader, true);
      this.fileUrl = fileUrl;
      this.cache = cache;
      this.failureHandler = failureHandler;
      this.reader = reader;
    }

    @Override
    public void applyPosition(ImagePosition position) {
      TileSetCollection innerTiles = position.getInnerTileSet();
      TileSetCollection outerTiles = position.getOuterTileSet();
      // wanted is set before queuing, so tasks from earlier positions that run afterwards see the
      // new set and skip tiles outside it.
      wanted = outerTiles;
      read(innerTiles);
      // This is a reference comparison: when both sets are the same object the tiles are scanned
      // once. Equal but distinct sets are scanned twice, and the reading set keeps that from
      // queuing duplicates.
      if (outerTiles != innerTiles) {
        read(outerTiles);
      }
    }

    private void read(TileSetCollection tileSets) {
      for (TileSet tileSet : tileSets.getTileSets()) {
        for (TileId tileId : tileSet.getSpiralTiles()) {
          // reading.add returns false for a tile that is already queued, so each tile has at most
          // one pending task.
          if (!cache.contains(tileId) && reading.add(tileId)) {
            OperationExecutable<TileId, Void> task = new OperationExecutable<TileId, Void>(new Operation<TileId, Void>() {
              @Override
              public Void apply(TileId id) throws Exception {
                try {
                  // tiles the view has left meanwhile are not read
                  if (wanted.containsTile(id)) {
                    // If readTile fails, the exception reaches the failure handler added below and
                    // the cache is left without the tile, so a later position queues that tile
                    // again.
                    cache.put(id, readTile(id));
                  }
                  return null;
                } finally {
                  // The tile is removed in finally so that a failed or skipped tile can be queued
                  // again by a later position.
                  reading.remove(id);
                }
              }
            }, tileId);
            task.addFailureHandler(failureHandler);
            reader.enqueue(task);
          }
        }
      }
    }

    private synchronized Tile readTile(TileId id) throws Exception {
      // After close, every read fails with IOException instead of reopening the file.
      if (closed) {
        throw new IOException("Closed: " + fileUrl);
      }
      if (image == null) {
        // The file is opened on the first tile read while holding the lock, so concurrent first
        // reads open it only once. fileUrl must convert through toURI into a File path.
        VirtualImage opened = VirtualImageUtils.getVirtualImage(new File(fileUrl.toURI()), true);
        for (PhysicalImage physical : opened.getPhysicalSlide().getImages()) {
          List<PhysicalLevel> imageLevels = new ArrayList<PhysicalLevel>();
          for (PhysicalLevel level : physical.getLevels()) {
            imageLevels.add(level);
          }
          // Levels are keyed by the physical image's own index and kept in the order getLevels
          // returns them, which the tile's layer id indexes into.
          levels.put(physical.getIndex(), imageLevels);
        }
        provider = new FileTileProvider(opened);
        image = opened;
      }
      // the source of a tile names the image and its level, as the metadata counts them
      TileSourceId source = id.getSourceId();
      List<PhysicalLevel> imageLevels = levels.get(source.getImageId());
      // An unknown image or an out-of-range layer fails with IOException; for example, an image
      // with 3 levels accepts only layer ids 0 to 2.
      if (imageLevels == null || source.getLayerId() < 0 || source.getLayerId() >= imageLevels.size()) {
        throw new IOException("No level " + source + " in " + fileUrl);
      }
      PhysicalLevel level = imageLevels.get(source.getLayerId());
      // Tiles are numbered row by row: with 10 columns, row 2 column 3 is tile 2 * 10 + 3 = 23.
      BufferedImage pixels = provider.getTile(level, id.getRow() * level.getRegion().getColumns() + id.getColumn());
      return new Tile(id, ImageComposer.compose(pixels, level, Images.DEFAULT));
    }

    synchronized void close() {
      closed = true;
      if (image != null) {
        try {
          image.close();
        } catch (IOException e) {
          LOG.warn("Could not close " + fileUrl, e);
        }
        // Clearing image means a second close skips the file. provider and levels are kept, but
        // readTile refuses to use them once closed is set.
        image = null;
      }
    }
  }
}
