package actiontrigger;

/**
 * How a viewport shows its view; a view that is shown in a particular way implements it.
 */
public interface ViewportMode {

    /**
     * The plain way of showing a view.
     */
    ViewportMode DEFAULT = new ViewportMode() {
        @Override
        public String toString() {
            return "ViewportMode.DEFAULT";
        }
    };
}
