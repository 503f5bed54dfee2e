package actiontrigger;

import java.util.Iterator;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.emapiclient.jpip.JpipDataCache;

/** Generates JPIP Requests and executes them. */
public class JpipRequestGenerator {
    private final RequestQueue queue;
    private final RequestDispatcher dispatcher;
    private final ResponseListenerRegistry listeners;
    private final DoubleRect viewport;

    /**
     * Request ids are "1", "2", ... in order of createRequest calls. The increment is not
     * synchronized.
     */
    private long counter = 0;

    /** Creates a new JPIP request generator. */
    public JpipRequestGenerator(UrlParts urlParts, JpipDataCache cache,
            DoubleRect viewport, ConnectionPool connectionPool)
    {
        this.viewport = viewport;

        final SessionManager sessionManager =
                new SessionManager(connectionPool);
        listeners = new ResponseListenerRegistry(cache);
        dispatcher =
                new RequestDispatcher(sessionManager, urlParts, cache);
        dispatcher.setListeners(listeners);
        sessionManager.setResponder(dispatcher);
        queue = dispatcher.getQueue();
        // The dispatch thread starts at construction and runs until stop().
        dispatcher.start();
    }

    /** Creates an appropriate request for an image request. */
    public com.quatetix.mscope.emapiclient.jpip.JpipRequest createRequest(ImageRequest request) {
        // Only the first tile info is used. An image with none is rejected below.
        Iterator iterator = request.getImage().getTileInfos().iterator();

        if (iterator.hasNext())
        {
            final TileInfo tileInfo = (TileInfo) iterator.next();
            final PixelDimension level = tileInfo.getPhysicalLevel().getImageSize();

            // Obtain the region to request - scaled to the layer and clamped to it,
            PixelRectangle imageRegion = request.getRegion();
            imageRegion = imageRegion.scale(1.0 / tileInfo.getScale());
            imageRegion = imageRegion.clampTo(level);

            // ..translated by the global viewport location,
            final int viewStartX = (int) Math.floor(imageRegion.getMinX()
                    + level.getWidth() * viewport.getX());
            // Example for either axis: min 100, level size 2000 and viewport offset 0.25 give
            // floor(100 + 500) = 600.
            final int viewStartY = (int) Math.floor(imageRegion.getMinY()
                    + level.getHeight() * viewport.getY());
            final PixelRectangle viewRegion = new PixelRectangle(
                    new PixelLocation(viewStartX, viewStartY),
                    imageRegion.getDimension());

            // ..and made a JPIP request for it.
            return new com.quatetix.mscope.emapiclient.jpip.JpipRequest(request, String.valueOf(++counter),
                    viewRegion, tileInfo.getPhysicalLevel());
        } else {
            throw new IllegalArgumentException("JPIP only works for single-segment JPEG2000 images");
        }
    }

    /** Enqueues the request unless its area is empty. */
    public void submit(com.quatetix.mscope.emapiclient.jpip.JpipRequest request) {
        // Requests with zero area are dropped without being queued.
        if (request.getMedia().getArea() > 0) {
            queue.enqueue(request);
        }
    }

    /** Stops the generator. */
    public void stop() {
        dispatcher.stop();
    }

    /** Obtains the ResponseListenerRegistry to add additional request listeners to. */
    public ResponseListenerRegistry getResponseListeners() {
        return listeners;
    }
}
