/*
 * Builds a forward rotation by the negated angle about (offsetX, offsetY) and its inverse once,
 * and hands out a replacement entry only when some input changes.
 */
package actiontrigger;

/**
 * Holds a rotation transform and its inverse for the given parameters.
 */
public class TransformCacheEntry {
    private final double angle;
    private final double offsetX;
    private final double offsetY;
    /**
     * Only compared in withValues; it has no effect on the matrices.
     */
    private final int variant;
    private final Pair<AffineMatrix, AffineMatrix> transformPair;

    public TransformCacheEntry(double angle, double offsetX, double offsetY, int variant){
    	this.angle = angle;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.variant =  variant;

        AffineMatrix forward = AffineMatrix.fromRotation((-angle), offsetX, offsetY);
        // A zero angle gives a state-0 matrix whose inverse is that same object, so both halves of
        // the pair are then one instance.
        AffineMatrix reverse = forward.inverse();
        this.transformPair = new Pair<AffineMatrix, AffineMatrix>(forward, reverse);
    }

    /** Returns <em>this</em> when the inputs match or a new transform-entry reflecting them */
    public TransformCacheEntry withValues(double angle, double offsetX, double offsetY, int variant) 
    {
        TransformCacheEntry result = this;
        // The test uses ==, so a NaN input always rebuilds the entry.
        if (offsetX != this.offsetX || offsetY != this.offsetY || variant != this.variant || angle != this.angle) {
            result = new TransformCacheEntry(angle, offsetX, offsetY, variant);
        }
        return result;
    }
    
    public Pair<AffineMatrix, AffineMatrix> getTransformPair() {
        return transformPair;
    }
}
