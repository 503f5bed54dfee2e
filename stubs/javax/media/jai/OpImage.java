/*
 * Stand-in for javax.media.jai.OpImage of Java Advanced Imaging (JAI), which is not served here.
 */
package javax.media.jai;

/**
 * An image computed by an operation from its sources.
 */
public abstract class OpImage extends PlanarImage {

    /**
     * Computing the image is bound by reading its source.
     */
    public static final int OP_IO_BOUND = 2;
}
