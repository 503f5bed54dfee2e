/*
 * Immutable identity of a tile source built from image, layer and z-level ids. Instances are
 * created only through empty and of, since the constructor is private. Equality, hashing and
 * ordering use all three ids, in that order of priority.
 */
package actiontrigger;

public final class TileSourceId implements Comparable {

    private final int imageId;

    private final int layerId;

    private final int zLevelId;

    private TileSourceId(int imageId, int layerId, int zLevelId) {
        this.imageId = imageId;
        this.layerId = layerId;
        this.zLevelId = zLevelId;
    }

    public int getImageId() {
        return imageId;
    }

    public int getLayerId() {
        return layerId;
    }

    public int getZLevelId() {
        return zLevelId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TileSourceId)) {
            return false;
        }

        TileSourceId other = (TileSourceId) obj;
        return imageId == other.imageId && layerId == other.layerId && zLevelId == other.zLevelId;
    }

    @Override
    public int hashCode() {
        // For example, of(1, 2, 3) hashes to 31 * (31 * 1 + 2) + 3 = 1026.
        return 31 * (31 * imageId + layerId) + zLevelId;
    }

    public int compareSourceIds(TileSourceId id) {
        // Ordering is by imageId, then layerId, then zLevelId, subtracting the first pair that
        // differs.
        if (imageId != id.getImageId()) {
            return imageId - id.getImageId();
        }
        if (layerId != id.getLayerId()) {
            return layerId - id.getLayerId();
        }
        return zLevelId - id.getZLevelId();
    }

    @Override
    public String toString() {
        return "TileSourceId {" +
                "imageId: " + imageId +
                ", layerId: " + layerId +
                ", zLevelId: " + zLevelId +
                '}';
    }

    public static TileSourceId empty() {
        // Each call returns a new instance; instances from empty are equal by value, not by
        // reference.
        return new TileSourceId(0, 0, 0);
    }

    public static TileSourceId of(int imageId, int layerId, int zLevelId) {
        return new TileSourceId(imageId, layerId, zLevelId);
    }

    @Override
    public int compareTo(Object obj) {
        return compareSourceIds((TileSourceId) obj);
    }

}
