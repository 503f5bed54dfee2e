/*
 * Wraps an ImageRequest with a JPIP request id, the pixel rectangle to fetch and the physical
 * level it comes from. The second constructor derives a request from an existing one, keeping its
 * rectangle and level under a new id.
 */
package com.quatetix.mscope.emapiclient.jpip;

import actiontrigger.ImageRequest;
import actiontrigger.ImageRequestBase;

import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.imaging.slides.physical.PhysicalLevel;

public class JpipRequest extends ImageRequestBase
{
    private final String requestId;
    private final PixelRectangle media;
    private final PhysicalLevel layer;
    /**
     * In the derived constructor this holds the base JpipRequest itself, so repeated derivation
     * nests one request inside another.
     */
    private final ImageRequest request;

    public JpipRequest(ImageRequest request, String requestId, PixelRectangle media, PhysicalLevel layer)
    {
        super(request);
        this.request = request;
        this.requestId = requestId;
        this.media = media;
        this.layer = layer;
    }

    public JpipRequest(JpipRequest base, String requestId)
    {
        super(base);
        this.request = base;
        this.requestId = requestId;
        this.media = base.getMedia();
        this.layer = base.getLayer();
    }

    public PhysicalLevel getLayer()
    {
        return layer;
    }

    public PixelRectangle getMedia()
    {
        return media;
    }

    public ImageRequest getRequest()
    {
        return request;
    }

    public String getRequestId()
    {
        return requestId;
    }

    @Override
    public String toString()
    {
        // Calls toString on media and on the layer's scan info, so both must be non-null for a
        // request to print.
        return "JPIP Request #" + getRequestId() + ": " + media.toString() + " from layer " + layer.getScanInfo().toString();
    }
}
