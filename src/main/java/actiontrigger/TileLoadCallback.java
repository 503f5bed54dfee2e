/*
 * Marker interface naming the raw pixel transform used for tile loading.
 */
package actiontrigger;

public interface TileLoadCallback extends ImageProcessor.PixelTransform { }
