// Stand-in for kdu_jni.Kdu_coords of the Kakadu JPEG 2000 native library (kdu_jni), which can't be
// had: a mutable pair of integer coordinates.
package kdu_jni;

public class Kdu_coords {

    private int x;
    private int y;

    public Kdu_coords(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int Get_x() {
        return x;
    }

    public int Get_y() {
        return y;
    }

    public void Set_x(int x) {
        this.x = x;
    }

    public void Set_y(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
