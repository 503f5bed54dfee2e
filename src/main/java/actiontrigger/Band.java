package actiontrigger;

/**
 * A focal plane (z-level) of a slide. Planes are ordered by index; the parent of a plane is the one
 * above it (index - 1), its child the one below (index + 1).
 */
public class Band implements GridNode {

    /**
     * No focal plane.
     */
    public static final Band EMPTY = new Band(-1, "", null);

    private final int index;
    private final String label;
    private final Band[] planes;

    /**
     * @param index  index of the plane
     * @param label  name of the plane
     * @param planes all planes of the slide by index (shared, filled by the creator), or null
     */
    public Band(int index, String label, Band[] planes) {
        this.index = index;
        this.label = label;
        this.planes = planes;
    }

    /**
     * Creates the planes of a slide.
     *
     * @param count  number of planes (at least one is made)
     * @param labels labels of the planes by index (may be shorter than count)
     * @return the planes by index
     */
    public static Band[] createPlanes(int count, String... labels) {
        Band[] planes = new Band[Math.max(count, 1)];
        for (int i = 0; i < planes.length; i++) {
            String label = labels != null && i < labels.length && labels[i] != null ? labels[i] : String.valueOf(i);
            planes[i] = new Band(i, label, planes);
        }
        return planes;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isRoot() {
        return index == 0;
    }

    @Override
    public GridNode getParent() {
        return planes != null && index > 0 ? planes[index - 1] : EMPTY;
    }

    @Override
    public GridNode getChild() {
        return planes != null && index >= 0 && index + 1 < planes.length ? planes[index + 1] : EMPTY;
    }

    @Override
    public boolean isEmpty() {
        return index < 0;
    }

    @Override
    public int compareTo(GridNode other) {
        return Integer.compare(index, other.getIndex());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Band && ((Band) o).index == index && ((Band) o).label.equals(label);
    }

    @Override
    public int hashCode() {
        return 31 * index + label.hashCode();
    }

    @Override
    public String toString() {
        return "Band {index: " + index + ", label: " + label + '}';
    }
}
