// Stand-in for kdu_jni.Kdu_dims of the Kakadu JPEG 2000 native library (kdu_jni), which can't be
// had: a mutable rectangle, its position and size given as Kdu_coords that can be changed in place.
package kdu_jni;

public class Kdu_dims {

    private final Kdu_coords pos = new Kdu_coords(0, 0);
    private final Kdu_coords size = new Kdu_coords(0, 0);

    public Kdu_dims() {
    }

    public void Assign(Kdu_dims other) {
        set(other.pos.Get_x(), other.pos.Get_y(), other.size.Get_x(), other.size.Get_y());
    }

    public Kdu_coords Access_pos() {
        return pos;
    }

    public Kdu_coords Access_size() {
        return size;
    }

    void set(int x, int y, int width, int height) {
        pos.Set_x(x);
        pos.Set_y(y);
        size.Set_x(width);
        size.Set_y(height);
    }

    boolean isEmpty() {
        return size.Get_x() <= 0 || size.Get_y() <= 0;
    }

    /**
     * Sets this rectangle to its intersection with the given one (an empty size when they don't meet).
     */
    void intersect(Kdu_dims other) {
        int x0 = Math.max(pos.Get_x(), other.pos.Get_x());
        int y0 = Math.max(pos.Get_y(), other.pos.Get_y());
        int x1 = Math.min(pos.Get_x() + size.Get_x(), other.pos.Get_x() + other.size.Get_x());
        int y1 = Math.min(pos.Get_y() + size.Get_y(), other.pos.Get_y() + other.size.Get_y());
        set(x0, y0, Math.max(0, x1 - x0), Math.max(0, y1 - y0));
    }

    @Override
    public String toString() {
        return "pos " + pos + " size " + size;
    }
}
