package actiontrigger;

/**
 * Holds the image shown by an image display with its frame; a renderer puts each new image in it.
 */
public interface ImageBox extends ValueImageSource<Frame2> {
}
