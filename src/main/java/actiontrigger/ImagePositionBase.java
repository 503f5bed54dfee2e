package actiontrigger;

/**
 * An image request placed on a layer: {@link #getRequest()} gives the layer to draw.
 */
public abstract class ImagePositionBase extends ImageRequestBase {

    protected ImagePositionBase(ImageRequest request) {
        super(request);
    }

    /**
     * @return the requested layer
     */
    public Layer getRequest() {
        return getImage();
    }
}
