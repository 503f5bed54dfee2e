/*
 * Mutable bean of the window's position, size and maximized flag, with a getter and a setter for
 * each. The fields start at 0 and false.
 */
package actiontrigger;

/**
 * Bounds and maximized state of the main window, kept from one start to the next.
 */
public class WindowState {

    /**
     * No value is checked, so negative or zero sizes are stored as given.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean maximized;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isMaximized() {
        return maximized;
    }

    public void setMaximized(boolean maximized) {
        this.maximized = maximized;
    }
}
