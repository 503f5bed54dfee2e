/*
 * Holds a layer, a view centre in layer pixels, a rotation and a view size, none of which change
 * after construction. getRegion derives from them the rectangle of the layer that the view covers.
 * equals and hashCode use all four fields.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.common.util.ObjectUtil;

/**
 * An immutable {@link ImageRequest}.
 */
public class ImageRequestImpl implements ImageRequest {

    private final Layer image;
    private final PixelLocation center;
    private final MediaExtractOptions rotation;
    private final PixelDimension viewSize;

    public ImageRequestImpl(Layer image, PixelLocation center, MediaExtractOptions rotation, PixelDimension viewSize) {
        this.image = image;
        this.center = center;
        // A null rotation becomes NO_ROTATION, so getRotation never returns null.
        this.rotation = rotation != null ? rotation : MediaExtractOptions.NO_ROTATION;
        this.viewSize = viewSize;
    }

    @Override
    public Layer getImage() {
        return image;
    }

    @Override
    public PixelLocation getCenter() {
        return center;
    }

    @Override
    public PixelDimension getViewSize() {
        return viewSize;
    }

    @Override
    public MediaExtractOptions getRotation() {
        return rotation;
    }

    @Override
    public PixelRectangle getRegion() {
        // Needs a non-null layer. The view size is turned into layer orientation by the rotation
        // and clamped to the layer size. The rectangle around the centre is then clamped to the
        // layer, so it stays inside the layer even when the centre is near an edge.
        PixelDimension layerSize = image.getSize();
        PixelDimension size = LayoutTransforms.rotateSize(viewSize, rotation).clampTo(layerSize);
        return PixelRectangle.ofCenter(center, size).clampTo(layerSize);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An instanceof check rather than a class comparison, so an ImageRequestValue equals a
        // plain ImageRequestImpl with the same four fields; its relative centre is not compared.
        if (!(o instanceof ImageRequestImpl)) {
            return false;
        }
        ImageRequestImpl that = (ImageRequestImpl) o;
        return ObjectUtil.nullSafeEquals(image, that.image)
                && ObjectUtil.nullSafeEquals(center, that.center)
                && ObjectUtil.nullSafeEquals(rotation, that.rotation)
                && ObjectUtil.nullSafeEquals(viewSize, that.viewSize);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals, each null field counting as 0.
        int result = image != null ? image.hashCode() : 0;
        result = 31 * result + (center != null ? center.hashCode() : 0);
        result = 31 * result + (rotation != null ? rotation.hashCode() : 0);
        result = 31 * result + (viewSize != null ? viewSize.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ImageRequest {image: " + image + ", center: " + center + ", rotation: " + rotation
                + ", viewSize: " + viewSize + '}';
    }
}
