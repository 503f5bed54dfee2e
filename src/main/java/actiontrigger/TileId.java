/*
 * Immutable key naming a tile by its source and grid coordinate. Keys order by source first and
 * coordinate second, and can be used in hashed collections.
 */
package actiontrigger;

public final class TileId implements Comparable {

    private final TileSourceId sourceId;

    private final TileCoordinate coordinate;

    /**
     * Hash cache, filled on the first hashCode call; the fields it reads are final, so the cached
     * value stays valid.
     */
    private Integer hash = null;

    public TileId(TileSourceId sourceId, TileCoordinate coordinate) {
        this.sourceId = sourceId;
        this.coordinate = coordinate;
    }

    public TileSourceId getSourceId() {
        return sourceId;
    }

    public TileCoordinate getCoordinate() {
        return coordinate;
    }

    public int getColumn() {
        return coordinate.getColumn();
    }

    public int getRow() {
        return coordinate.getRow();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TileId)) {
            return false;
        }

        TileId other = (TileId) obj;
        // Both parts must be non-null, because equals is called on them directly.
        return coordinate.equals(other.coordinate) && sourceId.equals(other.sourceId);
    }

    @Override
    public int hashCode() {
        if (hash == null) {
            hash = 31 * sourceId.hashCode() + coordinate.hashCode();
        }
        return hash;
    }

    public int compareIds(TileId id) {
        // Source ids that differ by equals compare as unequal; only matching sources fall through
        // to the coordinate comparison.
        if (!sourceId.equals(id.getSourceId())) {
            return sourceId.compareSourceIds(id.getSourceId());
        }
        return coordinate.compareCoordinates(id.getCoordinate());
    }

    @Override
    public String toString() {
        return "TileId {" +
                "tileCoordinate: " + coordinate +
                ", tileSourceId: " + sourceId +
                '}';
    }

    @Override
    public int compareTo(Object obj) {
        return compareIds((TileId) obj);
    }

}
