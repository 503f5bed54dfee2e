package actiontrigger;

/**
 * Finds the focal planes of a slide.
 */
public final class GridNodes {

    private GridNodes() {
    }

    /**
     * @return the focal plane of the index, or the slide's default plane when there is none
     */
    public static GridNode nodeAt(int index, Metadata metadata) {
        for (GridNode node : metadata.getGridNodes()) {
            if (node.getIndex() == index) {
                return node;
            }
        }
        return metadata.getDefaultNode();
    }
}
