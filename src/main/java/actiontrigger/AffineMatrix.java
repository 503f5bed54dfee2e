/*
 * Represents a 2-D affine transform as six double coefficients plus an integer state code that
 * records which parts are non-trivial, so mapping and inversion can use the cheapest formula.
 * Static factories pick between a no-arg identity, setRotation, or a private constructor that
 * starts from setTranslation and then appends a rotation through rotateAround or
 * appendRotationStep. Those helpers edit coefficients and keep state in step, because transform,
 * transformPoint and inverse switch on state alone. Quarter and half turns are recognised by exact
 * sine and cosine values so their coefficients stay free of rounding noise.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelLocation;

/**
 * An affine matrix. An affine matrix transforms the point (x, y)
 * to (x * scaleX  +  y * shearX  +  translateX,  x * shearY  +  y * scaleY  +  translateY)
 */
public class AffineMatrix {

    /**
     * The no-arg constructor leaves every coefficient at 0.0 with state 0; transform and
     * transformPoint ignore the coefficients in state 0, so this still maps each point to itself.
     */
    public static final AffineMatrix IDENTITY = new AffineMatrix()  {
        @Override
        public AffineMatrix inverse() {
            return IDENTITY;
        }
    };

    private double scaleX, shearY, shearX, scaleY, translateX, translateY;
    /**
     * Bit mask of the active parts: 1 means a translation is present, 2 means the diagonal scales
     * are in use, 4 means the off-diagonal shears are in use, so 6 and 7 mean a full linear part.
     * Every path keeps the translation at exactly zero in even states, which translate relies on
     * when it assigns instead of adding.
     */
    private transient int state = 0;
    private transient int cacheFlags = 0;

    
    private AffineMatrix() {
    }

    /**
     * Parameter order is scaleX, shearY, shearX, scaleY, which inverse depends on; the given state
     * is stored as is, without reclassification.
     */
    private AffineMatrix(double scaleX, double shearY, double shearX, double scaleY, double translateX, double translateY, int state) {
        this.scaleX = scaleX;
        this.shearX = shearX;
        this.shearY = shearY;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.translateY = translateY;
        this.state = state;
        this.cacheFlags = -1;
    }
    
    /**
     * Returns a matrix that will transform
     *  (0, 0) to (x, y) and
     * then apply the MediaExtractOptions transformation about the region at (0, 0) with the width
     * and height given by width and height, respectively.
     */
    private AffineMatrix(double x, double y, MediaExtractOptions align, double width, double height) {
        // Starting from a pure translation means the rotation steps below add their offsets on top
        // of (x, y).
        setTranslation(x, y);
        if (align == MediaExtractOptions.ROTATE_90) { // 90 degree
            appendRotationStep(1, width, height);
        }
        else if (align == MediaExtractOptions.ROTATE_180) { // 180 degree
            appendRotationStep(2, width, height);
        }
        else if (align == MediaExtractOptions.ROTATE_270) { // 270 degree;
            appendRotationStep(3, width, height);
        }
        // 0 degree, skip the no-op
        else if (align.angle != 0.0) {
            // Any other non-zero angle takes the trigonometric path, pivoting on the same point
            // (width, height) that appendRotationStep uses.
            rotateAround(align.angle, width, height);
        }
    }

    /** returns rotation matrix */
    private AffineMatrix(double angleOffset, double temp1, double temp2) {
        setRotation(angleOffset, temp1, temp2);
    }

    /** 
     * Creates a translation by (translateX, translateY) combined with a rotation by
     * <code>offset</code> radians about (<code>temp1</code>, <code>temp2</code>).
     */
    private AffineMatrix(double translateX, double translateY, double offset, double temp1, double temp2) {
        setTranslation(translateX, translateY);
        // A zero offset leaves a pure translation and skips rotateAround entirely.
        if (offset != 0.0) {
            rotateAround(offset, temp1, temp2);
        }
    }

    /** 
     * Creates a matrix that will transform <code>(0, 0)</code> to <code>(tx, ty)</code> and
     * then apply the transformation <code>align</code> about the region at (<code>0</code>, <code>0</code>)
     * with the width and height given by <code>width</code> and </code>height</code>, respectively.
     */
    public static AffineMatrix fromAlignment(double x, double y, MediaExtractOptions align, double width, double height)
    {
    	// With no offset, a non-zero align.angle goes straight to setRotation about (width,
    	// height), so the quarter-turn constants are not singled out there; a zero angle gives the
    	// state-0 identity, and any offset takes the translate-then-align constructor.
    	if (x == 0.0 && y == 0.0) {
    		if (align.angle != 0.0) {
    			return new AffineMatrix(align.angle, width, height);
    		}
    		else {
    			return new AffineMatrix();
    		}
    	} else {
    		return new AffineMatrix(x, y, align, width, height);
    	}
    }
    
    /**
     * Same three-way choice as fromAlignment, but with a raw angle, so only rotateAround's exact
     * sine and cosine tests catch quarter and half turns.
     */
    public static AffineMatrix fromTranslationRotation(double x, double y, double offset, double temp1, double temp2)
    {
    	if (x == 0.0 && y == 0.0) {
    		if (offset != 0.0) {
    			return new AffineMatrix(offset, temp1, temp2);
    		}
    		else {
    			return new AffineMatrix();
    		}
    	} else {
    		return new AffineMatrix(x, y, offset, temp1, temp2);
    	}
    }
    
    /** 
     * Returns a matrix that will rotate by <code>offset</code> radians about the point
     * (<code>temp1</code>, <code>temp2</code>).
     */
    public static AffineMatrix fromRotation(double offset, double temp1, double temp2)
    {
    	if (offset != 0.0) {
    		return new AffineMatrix(offset, temp1, temp2);
    	}
    	else {
    		return new AffineMatrix();
    	}
    }

    /** 
     * Returns a matrix that will rotate by <code>offset</code> radians about the origin.
     */
    public static AffineMatrix fromAngle(double offset)
    {
    	if (offset != 0.0) {
    		return new AffineMatrix(offset, 0.0, 0.0);
    	}
    	else {
    		return new AffineMatrix();
    	}
    }

    /**
     * Recomputes state from scratch with exact comparisons. Example: scales (2, 2), no shear and
     * translation (0, 5) give state 3; zero scales with any shear give 4 or 5.
     */
    private void classifyState() {
        if (shearX == 0.0 && shearY == 0.0) {
            if (scaleX == 1.0 && scaleY == 1.0) {
                if (translateX != 0.0 || translateY != 0.0) {
                    this.cacheFlags = state = 1;
                } else {
                    this.cacheFlags = state = 0;
                }
            } 
            else if (translateX == 0.0 && translateY == 0.0) {
                state = 2;
                cacheFlags = -1;
            } 
            else {
                state = 3;
                cacheFlags = -1;
            }
        } 
        else if (scaleX == 0.0 && scaleY == 0.0) {
            if (translateX == 0.0 && translateY == 0.0) {
            	state = 4;
            	cacheFlags = -1;
            } 
            else {
                state = 5;
                cacheFlags = -1;
            }
        } 
        else {
            if (translateX == 0.0 && translateY == 0.0) {
                state = 6;
                cacheFlags = -1;
            } 
            else {
                state = 7;
                cacheFlags = -1;
            }
        }
    }

    /**
     * Prepends a translation: the new translation is the current matrix applied to (tx, ty) plus
     * the old one. Even states assign, since their translation is zero; odd states add and fall
     * back to the even state if the sum cancels. Example: state 2 with scales (2, 3) and
     * translate(1, 1) gives translation (2, 3) and state 3.
     */
    private void translate(double tx, double ty) {
        switch (state) {
            case 0: {
                translateX = tx;
                translateY = ty;
                if (tx != 0.0 || ty != 0.0) {
                    cacheFlags = state = 1;
                }
                break;
            }
            case 1: {
                translateX = tx + translateX;
                translateY = ty + translateY;
                if (translateX == 0.0 && translateY == 0.0) {
                    cacheFlags = state = 0;
                } 
                break;
            }
            case 2: {
                translateX = scaleX * tx;
                translateY = scaleY * ty;
                if (translateX != 0.0 || translateY != 0.0) {
                    state = 3;
                    cacheFlags |= 0x1;
                }
                break;
            }
            case 3: {
                translateX = scaleX * tx + translateX;
                translateY = scaleY * ty + translateY;
                if (translateX == 0.0 && translateY == 0.0) {
                    state = 2;
                    if (cacheFlags != -1) 
                    	--cacheFlags;
                } 
                break;
            }
            case 4: {
                translateX = shearX * ty;
                translateY = shearY * tx;
                if (translateX != 0.0 || translateY != 0.0) {
                    state = 5;
                    cacheFlags |= 0x1;
                } 
                break;
            }
            case 5: {
                translateX = shearX * ty + translateX;
                translateY = shearY * tx + translateY;
                if (translateX == 0.0 && translateY == 0.0) {
                    state = 4;
                    if (cacheFlags != -1) 
                    	--cacheFlags;
                } 
                break;
            }
            case 6: {
                translateX = scaleX * tx + shearX * ty;
                translateY = shearY * tx + scaleY * ty;
                if (translateX != 0.0 || translateY != 0.0) {
                    state = 7;
                    cacheFlags |= 0x1;
                } 
                break;
            }
            case 7: {
                translateX = scaleX * tx + shearX * ty + translateX;
                translateY = shearY * tx + scaleY * ty + translateY;
                if (translateX == 0.0 && translateY == 0.0) {
                    state = 6;
                    if (cacheFlags != -1) 
                    	--cacheFlags;
                } 
                break;
            }
	    default: {
	        throw new RuntimeException("Invalid state");
	    }
        }
    }
    
    /**
     * State after a quarter turn, indexed by the current state: the turn swaps diagonal and
     * off-diagonal coefficients, so states 0 to 3 become 4 or 5, states 4 and 5 become 2 or 3, 6
     * and 7 stay, and the translation bit is kept.
     */
    private static final int[] NEXT_STATE = new int[] {4,5,4,5,2,3,6,7};
    
    /**
     * Post-multiplies the linear part by a +90° rotation and leaves translation alone. A
     * scale-only result with both scales exactly 1 drops to state 0 or 1. Example: state 4 with
     * shearX 1 and shearY -1 becomes scales (1, 1), state 0.
     */
    private void rotate90() {
    	final double tmp = scaleX;
        scaleX = shearX;
        shearX = -tmp;
        final double tmp2 = shearY;
        shearY = scaleY;
        scaleY = -tmp2;
        final int state = NEXT_STATE[this.state];
        if (((state & 6) == 2) && (scaleX == 1.0 && scaleY == 1.0)) {
            this.state = (state - 2);
        }
        else {
            this.state = state;
        }
        cacheFlags = -1;
    }
    
    /**
     * Negates the linear part. With a shear bit the state is unchanged; otherwise the shears are
     * already zero and only the scale bit is recomputed. Example: scales (-1, -1) become (1, 1)
     * and state 2 falls to 0.
     */
    private void rotate180() {
    	scaleX = -scaleX;
        scaleY = -scaleY;
        
        final int state = this.state;
        
        if ((state & 4) != 0) {
            shearX = -shearX;
            shearY = -shearY;
        } 
        else if (scaleX == 1.0 && scaleY == 1.0) {
            this.state = state & ~2;
        } 
        else {
            this.state = state | 2;
        }
        
        cacheFlags = -1;
    }
    
    /**
     * Mirror of rotate90 for a -90° turn, using the same table and the same scale-bit drop.
     */
    private void rotateMinus90() {
    	final double tmp = scaleX;
        scaleX = -shearX;
        shearX = tmp;
        final double tmp2 = shearY;
        shearY = -scaleY;
        scaleY = tmp2;
        
        final int state = NEXT_STATE[this.state];
        if (((state & 6) == 2) && (scaleX == 1.0 && scaleY == 1.0)) {
            this.state = (state - 2);
        }
        else {
            this.state = state;
        }
        
        cacheFlags = -1;
    }

    /**
     * Concatenates a rotation by <code>offset</code> radians about the point
     * (<code>temp1</code>, <code>temp2</code>) to this transformation.
     */
    private void rotateAround(double offset, double temp1, double temp2) {
        // The result is M·T(p)·R·T(-p) with p = (temp1, temp2), so p is the fixed point of the
        // appended rotation. The exact ±1 tests avoid residues such as Math.cos(Math.PI / 2) being
        // about 6e-17, and a cosine of exactly 1 appends nothing.
        translate(temp1, temp2);
        // Quarter and half turns take exact paths.
        final double aSin = Math.sin(offset);
        if (aSin == 1.0) {
        	rotate90();
        }
        else if (aSin == -1.0) {
        	rotateMinus90();
        }
        else {
            final double aCos = Math.cos(offset);
            if (aCos == -1.0) {
            	rotate180();
            }
            else if (aCos != 1.0) {
                // post-multiply the linear part by [aCos -aSin]
                //                                  [aSin  aCos]
                final double tmp1 = scaleX * aCos + aSin * shearX;
                shearX =  -aSin * scaleX + aCos * shearX;
                scaleX = tmp1;
                
                final double tmp2 = shearY * aCos + aSin * scaleY;
                scaleY = -aSin * shearY + aCos * scaleY;
                shearY = tmp2;

                // The general rotation can create or cancel any coefficient, so state is rebuilt
                // before translating back.
                classifyState();
            }
        }
        // Runs after the rotation so the back-translation goes through the rotated linear part and
        // the updated state.
        translate(-temp1, -temp2);
    }
    
    /** Appends a rotation by (flags &amp; 3) quarter turns of the region of the given size. */
    private void appendRotationStep(int flags, double temp1, double temp2) {
    	// Each case adds M applied to p - R·p, with p = (temp1, temp2), and then rotates, which
    	// gives a quarter-turn rotation about p without trigonometry. Example: from a pure
    	// translation (5, 0) with flags 2 and p = (10, 20), translation becomes (25, 40) and
    	// scales (-1, -1), so (10, 20) maps to (15, 20).
    	switch (flags & 3) {
    	case 0:
    		// Zero quarter turns return at once and skip the state fix-up below.
    		return;
    	case 1: // 90 degree
    		translateX += (scaleX-shearX)*temp1 + (shearX+scaleX)*temp2;
    		translateY += (shearY-scaleY)*temp1 + (scaleY+shearY)*temp2;
    		rotate90();
    		break;
    	case 2: // 180 degree
    		translateX += (scaleX+scaleX)*temp1 + (shearX+shearX)*temp2;
    		translateY += (shearY+shearY)*temp1 + (scaleY+scaleY)*temp2;
    		rotate180();
    		break;
    	case 3: // 270 degree
    		translateX += (scaleX+shearX)*temp1 + (shearX-scaleX)*temp2;
    		translateY += (shearY+scaleY)*temp1 + (scaleY-shearY)*temp2;
    		rotateMinus90();
    		break;
    	}
    	// The rotate helpers keep the old translation bit, so it is reset from the new
    	// translation.
    	if (translateX == 0.0 && translateY == 0.0) 
    		this.state &= ~1;
    	else 
    		this.state |= 1;
    }

    private void setTranslation(double x, double y) {
        this.scaleX = 1.0;
        this.shearY = 0.0;
        this.shearX = 0.0;
        this.scaleY = 1.0;
        this.translateX = x;
        this.translateY = y;
        if (x == 0.0 && y == 0.0) {
            cacheFlags = state = 0;
        } else {
            cacheFlags = state = 1;
        }
    }

    /** Makes this a rotation by <code>angle</code> radians about the point (<code>tx</code>, <code>ty</code>). */
    public void setRotation(double angle, double tx, double ty) {
        double x;
        double y;
        
        // Sets the matrix to R with translation (I - R)·(tx, ty), so (tx, ty) stays fixed. A sine
        // of ±1 or a cosine of ±1 forces the other value to 0, giving exact coefficients and the
        // narrower state 4, 2 or 0. Example: a +90° turn about (10, 0) gives shearX -1, shearY 1,
        // translation (10, -10), state 5.
        final double aSin = Math.sin(angle);
        if (aSin == 1.0 || aSin == -1.0) {
            x = 0.0;
            y = aSin;
            this.state = 4;
            this.cacheFlags = 0x8;
        } 
        else {
            final double aCos = Math.cos(angle);
            
            if (aCos == -1.0) {
                x = aCos;
                y = 0.0;
                this.state = 2;
                this.cacheFlags = 0x8;
            } 
            else if (aCos == 1.0) {
                x = aCos;
                y = 0.0;
                this.state = 0;
                this.cacheFlags = 0x0;
            } 
            else {
                x = aCos;
                y = aSin;
                this.state = 6;
                this.cacheFlags = 0x10;
            }
        }
        
        final double z = 1 - x;
        this.scaleX = x;
        this.shearY = y;
        this.shearX = -y;
        this.scaleY = x;
        this.translateX = (z * tx + y * ty);
        this.translateY = (z * ty - y * tx);

        if (this.translateX != 0.0 || this.translateY != 0.0) {
            this.state |= 1;
            this.cacheFlags |= 0x1;
        }
    }

    /**
     * Writes the result back into the given point and returns that same object; state 0 leaves it
     * untouched.
     */
    public MutablePoint transform(MutablePoint vector) {

        final double temp_x = vector.getX();
        final double temp_y = vector.getY();

        switch (state) {
            case 0: {
                break;
            }
            case 1: {
                vector.setCoordinates(temp_x + translateX, temp_y + translateY);
                break;
            }
            case 2: {
                vector.setCoordinates(temp_x * scaleX, temp_y * scaleY);
                break;
            }
            case 3: {
                vector.setCoordinates(temp_x * scaleX + translateX, temp_y * scaleY + translateY);
                break;
            }
            case 4: {
                vector.setCoordinates( temp_y * shearX, temp_x * shearY);
                break;
            }
            case 5: {
                vector.setCoordinates(temp_y * shearX + translateX, temp_x * shearY + translateY);
                break;
            }
            case 6: {
                vector.setCoordinates(temp_x * scaleX + temp_y * shearX, temp_x * shearY + temp_y * scaleY);
                break;
            }
            case 7: {
                vector.setCoordinates(temp_x * scaleX + temp_y * shearX + translateX, temp_x * shearY + temp_y * scaleY + translateY);
                break;
            }
            default: {
                throw new RuntimeException("missing case in transform state switch");
            }
        }
        

        return vector;
    }

    public PixelLocation transformPoint(double tx, double ty) {
    	double x, y;
        switch (state) {
            case 0: {
            	x = tx;
            	y = ty;
                break;
            }
            case 1: {
                x = tx + translateX;
                y = ty + translateY;
                break;
            }
            case 2: {
            	x = tx * scaleX;
                y = ty * scaleY;
                break;
            }
            case 3: {
            	x = tx * scaleX + translateX;
                y = ty * scaleY + translateY;
                break;
            }
            case 4: {
                x = ty * shearX;
                y = tx * shearY;
                break;
            }
            case 5: {
            	x = ty * shearX + translateX;
                y = tx * shearY + translateY;
                break;
            }
            case 6: {
            	x = tx * scaleX + ty * shearX;
                y = tx * shearY + ty * scaleY;
                break;
            }
            case 7: {
            	x = tx * scaleX + ty * shearX + translateX;
                y = tx * shearY + ty * scaleY + translateY;
                break;
            }
            default: {
                throw new RuntimeException("missing case in transform state switch");
            }
        }
        
        // Math.round rounds halves up, so (2.5, -2.5) lands on (3, -2); the long result is then
        // narrowed to int.
        return new PixelLocation((int) Math.round(x), (int) Math.round(y));
    }

    /**
     * Creates the inverse matrix from <code>this</code> matrix.
     * Throws a {@link RuntimeException} if the matrix is not invertible.
     */
    public AffineMatrix inverse() {
        // Each state has a closed form; state 0 returns this same object rather than a copy, and
        // each result keeps the source's state.
        switch (this.state) {
            case 0: {
                return this;
            }
            case 1: {
                return new AffineMatrix( 1, 0, 0, 1, -translateX, -translateY, 1);
            }
            case 2: {
            	if (scaleX == 0.0 || scaleY == 0.0) {
            		throw new RuntimeException("Determinant is 0");
            	}
            	else {
                    return new AffineMatrix(1 / scaleX, 0, 0, 1 / scaleY, 0, 0, 2);	
            	}            
            }
            case 3: {
            	if (scaleX == 0.0 || scaleY == 0.0) {
            		throw new RuntimeException("Determinant is 0");
            	}
            	else {
            		return new AffineMatrix(1 / scaleX, 0, 0, 1 / scaleY, -translateX / scaleX, -translateY / scaleY, 3);	
            	}            
            }
            case 4: {
            	if (shearX == 0.0 || shearY == 0.0) {
            		throw new RuntimeException("Determinant is 0");
            	}
            	else {
            		// Forward gives x' = shearX·y and y' = shearY·x, so the inverse needs 1/shearY
            		// on the x row and 1/shearX on the y row; the constructor's shearY-first order
            		// makes the arguments look swapped.
            		return new AffineMatrix(0, 1 / shearX, 1 / shearY, 0, 0, 0, 4);
            	}            
            }
            case 5: {
            	if (shearX == 0.0 || shearY == 0.0) {
            		throw new RuntimeException("Determinant is 0");
            	}
            	else {
            		// Solving x' = shearX·y + translateX and y' = shearY·x + translateY gives x =
            		// (y' - translateY) / shearY, hence this translation.
            		return new AffineMatrix(0, 1 / shearX, 1 / shearY, 0,  -translateY / shearY,  -translateX / shearX, 5);
            	}            
            }
            case 6: {          	
            	// The test throws only for a zero or smallest-subnormal determinant, so nearly
            	// singular matrices still invert into very large coefficients.
            	final double det = scaleX * scaleY - shearX * shearY;

            	if (Math.abs(det) <= Double.MIN_VALUE) {
            		throw new RuntimeException("Determinant is " +  det);
            	}
            	else {
            		return new AffineMatrix(scaleY / det, -shearY / det, -shearX / det, scaleX / det, (0), (0), 6);
            	}
            }
            case 7: {
            	final double det = scaleX * scaleY - shearX * shearY;
            	if (Math.abs(det) <= Double.MIN_VALUE) {
            		throw new RuntimeException("Determinant is " +  det);
            	}
            	else {
            		return new AffineMatrix(scaleY / det, -shearY / det, -shearX / det, scaleX / det, (shearX * translateY - scaleY * translateX)/det, (shearY * translateX - scaleX * translateY)/det, 7);
            	}
            }
            default: {
            	throw new RuntimeException("Invalid state");
            }
        }   
    }
    
    /**
     * Folds the six coefficients into a long with factor 31 and xors its two halves; state is left
     * out.
     */
    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(scaleX);
        bits = 31L * bits + Double.doubleToLongBits(shearX);
        bits = 31L * bits + Double.doubleToLongBits(translateX);
        bits = 31L * bits + Double.doubleToLongBits(shearY);
        bits = 31L * bits + Double.doubleToLongBits(scaleY);
        bits = 31L * bits + Double.doubleToLongBits(translateY);
        return (((int) bits) ^ ((int) (bits >> 32)));
    }

    /**
     * Compares the six coefficients with == and ignores state and the runtime subclass, so
     * IDENTITY equals any no-arg matrix.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AffineMatrix)) {
            return false;
        }

        final AffineMatrix frame = (AffineMatrix) object;
        return (scaleX == frame.scaleX) && (shearX == frame.shearX) && (translateX == frame.translateX) &&
            (shearY == frame.shearY) && (scaleY == frame.scaleY) && (translateY == frame.translateY);
    }
}
