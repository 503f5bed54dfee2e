/*
 * Holds an x, y pair of doubles that can be overwritten in place, which is how
 * AffineMatrix.transform hands back its result.
 */
package actiontrigger;

// A mutable point with double co-ordinates.
public class MutablePoint
    implements PointXY {

    private double x;
    private double y;

    public MutablePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public double getX() {
        return x;
    }
    
    @Override
    public double getY() {
        return y;
    }

    public void setCoordinates(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MutablePoint that = (MutablePoint) o;

        // Double.compare treats NaN as equal to itself and tells 0.0 apart from -0.0.
        if (Double.compare(that.x, x) != 0) return false;
        if (Double.compare(that.y, y) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Both signed zeros hash to 0 because -0.0 != +0.0 is false; hashes still agree with
        // equals, which is the stricter test.
        temp = x != +0.0d ? Double.doubleToLongBits(x) : 0L;
        result = (int) (temp ^ (temp >>> 32));
        temp = y != +0.0d ? Double.doubleToLongBits(y) : 0L;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "MutableXYPair {x: " + x + ", y: " + y + '}';
    }
}
