package actiontrigger;

/**
 * A request for an image at a URL, tagged with a key that the image result carries.
 *
 * @param <T> the key type
 */
public interface ImageRequest2<T> extends SourceRequest<T> {
}
