/*
 * Observer of image sources that adds nothing to Observer2 itself.
 */
package actiontrigger;

public interface ImageSourceProvider extends Observer2<ImageSource> {
}
