package actiontrigger;

/**
 * Identifies a viewport of the viewer's grid.
 */
public interface ModelRef {

    /**
     * No viewport.
     */
    ModelRef NONE = new ModelRef() {
        @Override
        public String toString() {
            return "ModelRef.NONE";
        }
    };
}
