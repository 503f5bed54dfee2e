/*
 * Wraps another ImageRequest and answers every ImageRequest getter by delegating to it, so
 * subclasses add data without copying the request's properties. Equality needs the same runtime
 * class and an equal wrapped request. As a result, two different subclasses wrapping the same
 * request are never equal.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.common.util.ObjectUtil;

/**
 * An image request that adds to another one; the request properties are those of the other.
 */
public abstract class ImageRequestBase implements ImageRequest {

    /**
     * equals, hashCode and toString accept null here, but each getter calls this request directly.
     */
    private final ImageRequest request;

    protected ImageRequestBase(ImageRequest request) {
        this.request = request;
    }

    /**
     * @return the request this one adds to
     */
    public ImageRequest getImageRequest() {
        return request;
    }

    @Override
    public Layer getImage() {
        return request.getImage();
    }

    @Override
    public PixelLocation getCenter() {
        return request.getCenter();
    }

    @Override
    public PixelDimension getViewSize() {
        return request.getViewSize();
    }

    @Override
    public MediaExtractOptions getRotation() {
        return request.getRotation();
    }

    @Override
    public PixelRectangle getRegion() {
        return request.getRegion();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing runtime classes keeps a subclass from ever equalling its base class or a
        // sibling class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return ObjectUtil.nullSafeEquals(request, ((ImageRequestBase) o).request);
    }

    @Override
    public int hashCode() {
        // A null request hashes to 0, so hashCode stays consistent with the null-aware equals.
        return request != null ? request.hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(request);
    }
}
