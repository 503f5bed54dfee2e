/*
 * Immutable column and row pair that sorts by column, then by row, and serves as a hash key.
 */
package actiontrigger;

public final class TileCoordinate implements Comparable {

    private final int column;

    private final int row;

    public TileCoordinate(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    /**
     * Returns the difference of the columns, or of the rows if the columns match: (2,5) against
     * (2,3) gives 2.
     */
    public int compareCoordinates(TileCoordinate coordinate) {
        if (column != coordinate.getColumn()) {
            return column - coordinate.getColumn();
        }
        return row - coordinate.getRow();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TileCoordinate)) {
            return false;
        }

        TileCoordinate other = (TileCoordinate) obj;
        return column == other.column && row == other.row;
    }

    @Override
    public int hashCode() {
        // For example, (2,3) hashes to 31 * 2 + 3 = 65.
        return 31 * column + row;
    }

    @Override
    public String toString() {
        // The text labels the column as x and the row as y.
        return "TileCoordinate {" +
                "x: " + column +
                ", y: " + row +
                '}';
    }

    @Override
    public int compareTo(Object obj) {
        // Passing anything other than a TileCoordinate throws ClassCastException.
        return compareCoordinates((TileCoordinate) obj);
    }

}
