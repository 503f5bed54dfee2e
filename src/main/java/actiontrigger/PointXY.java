package actiontrigger;

// Read access to a point's co-ordinates
public interface PointXY {

    /**
     * Read-only here; MutablePoint adds setCoordinates.
     */
    double getX();
    double getY();
}
