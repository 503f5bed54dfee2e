/*
 * Holds four final public values, compared field by field with nulls allowed. equals and hashCode
 * agree, so tuples can serve as map keys or show whether a view state changed.
 */
package actiontrigger;

/**
 * Four values: a view state as exchanged with other viewers and saved states (the centre, the
 * magnification, the rotation and the focal plane index).
 */
public class Tuple4<T1, T2, T3, T4> {

    public final T1 location;

    public final T2 magnification;

    public final T3 options;

    public final T4 index;

    public Tuple4(T1 location, T2 magnification, T3 options, T4 index) {
        this.location = location;
        this.magnification = magnification;
        this.options = options;
        this.index = index;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any Tuple4 matches, whatever its type arguments, subclasses included.
        if (!(obj instanceof Tuple4)) {
            return false;
        }
        Tuple4 other = (Tuple4) obj;
        return equal(location, other.location) && equal(magnification, other.magnification)
                && equal(options, other.options) && equal(index, other.index);
    }

    private static boolean equal(Object a, Object b) {
        // Two nulls are equal; a null and a non-null are not.
        return a != null ? a.equals(b) : b == null;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes in the same order as equals, with multiplier 31 and 0 for
        // null, so equal tuples hash alike.
        int result = location != null ? location.hashCode() : 0;
        result = 31 * result + (magnification != null ? magnification.hashCode() : 0);
        result = 31 * result + (options != null ? options.hashCode() : 0);
        return 31 * result + (index != null ? index.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Tuple4 {" +
                "location: " + location +
                ", magnification: " + magnification +
                ", options: " + options +
                ", index: " + index +
                '}';
    }
}
