/*
 * Tile producer that is both a backed frame source and an image processor.
 */
package actiontrigger;

public interface TileSource extends BackedSource<Frame2, TileResult>, ImageProcessor<ImagePosition, TileResult> { }
