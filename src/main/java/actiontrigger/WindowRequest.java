package actiontrigger;

import java.util.Map;

import org.apache.log4j.Logger;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelRectangle;

/** A request for a window. */
public class WindowRequest extends JpipRequest {
    private static final Logger logger = Logger.getLogger(WindowRequest.class);

    /** Generates a new Window request */
    public WindowRequest(RequestDispatcher dispatcher,
                  com.quatetix.mscope.emapiclient.jpip.JpipRequest request)
    {
        super(dispatcher, request.getRequestId(), request);

        addWindowHeaders(request);
    }

    void addWindowHeaders(com.quatetix.mscope.emapiclient.jpip.JpipRequest request)
    {
        PixelDimension layerSize = request.getLayer().getImageSize();
        PixelRectangle media = request.getMedia();

        setHeader("fsiz",
                layerSize.getWidth() + "," + layerSize.getHeight() + ",closest");
        setHeader("roff", media.getMinX() + "," + media.getMinY());
        setHeader("rsiz", media.getWidth() + ","
                + media.getHeight());
        if (request.getRequestId().length() > 0) {
            setHeader("qid", request.getRequestId());
        }
        setHeader("pref", "fullwindow/r");
        setHeader("stream", "0");
    }

    @Override
    public void onHeaders(Map<String, String> headers) {
        // If the server reported the window offset and size it answers with,
        // check whether the request has to be split into scan requests.
        if (headers.containsKey("JPIP-roff") && headers.containsKey("JPIP-rsiz")) {
            scheduleScans(headers);
        }
    }

    private void scheduleScans(Map<String, String> headers)
    {
        com.quatetix.mscope.emapiclient.jpip.JpipRequest request = getJpipRequest();

        if (headers.containsKey("JPIP-roff") && headers.containsKey("JPIP-rsiz")) {
            final PixelRectangle media = request.getMedia();

            // Window offset reported by the server.
            String[] off = headers.get("JPIP-roff").split(",");
            final int offsetX = Integer.valueOf(off[0]);
            final int offsetY = Integer.valueOf(off[1]);

            // Window size reported by the server, used as the size of each scan request.
            String[] sizeStr = headers.get("JPIP-rsiz").split(",");
            final int requestWidth  = Integer.valueOf(sizeStr[0]);
            final int requestHeight = Integer.valueOf(sizeStr[1]);

            if (offsetX != 0 || offsetY != 0) {
                logger.warn("Offset discrepancy");

                // Cover the media area with windows of the reported size.
                for (int y = media.getMinY(); y < media.getMinY() + media.getHeight() - requestHeight; y += requestHeight)
                {
                    for (int x = media.getMinX(); x < media.getMinX() + media.getWidth() - requestWidth; x += requestWidth) {
                        scheduleScan(request, x, y, requestWidth, requestHeight);
                    }
                }

                // Right column.
                for (int y = media.getMinY(); y < media.getMinY() + media.getHeight() - requestHeight; y += requestHeight) {
                    scheduleScan(request,
                            media.getMinX() + media.getWidth() - requestWidth,
                            y,
                            requestWidth, requestHeight);
                }
                // Bottom row.
                for (int x = media.getMinX(); x < media.getMinX() + media.getWidth() - requestWidth; x += requestWidth) {
                    scheduleScan(request, x,
                            media.getMinY() + media.getHeight() - requestHeight,
                            requestWidth, requestHeight);
                }

                // Lower-right corner.
                scheduleScan(request,
                        media.getMinX() + media.getWidth() - requestWidth,
                        media.getMinY() + media.getHeight() - requestHeight,
                        requestWidth, requestHeight);
            }
        }
    }

    /**
     * Performs a scan at the locations given.
     * @param x The X position to scan from.
     * @param y The y location to scan from.
     * @param width The scan-request width.
     * @param height the scan-request height.
     */
    private void scheduleScan(com.quatetix.mscope.emapiclient.jpip.JpipRequest request, int x, int y, int width, int height)
    {
        logger.info("Scheduling scan-request for "
                        + width + "," + height
                        + " @ " + x + "," + y
                        + " - " + (x + width) + "," + (y + height));

        // Derived request with its own id.
        com.quatetix.mscope.emapiclient.jpip.JpipRequest scanRequest =
            new com.quatetix.mscope.emapiclient.jpip.JpipRequest(request, request.getRequestId() + "scan_" + x + "-" + y,
                    PixelRectangle.ofCorners(x, y, x + width, y + height), request.getLayer());
        dispatcher.getQueue().enqueue(scanRequest);
    }
}
