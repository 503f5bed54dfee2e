/*
 * Pairs the set of tile tags to fetch with the ImagePosition they were collected for. Its equals
 * decides whether download dispatches again and whether the parser keeps reading an older stream.
 */
package com.quatetix.mscope.emapiclient.ehp.client;

import actiontrigger.ImagePosition;

import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.common.util.ObjectUtil;

import java.util.Set;

class MultiTileRequest {
    private final Set<TileTag> tileTags;
    private final ImagePosition position;

    public MultiTileRequest(Set<TileTag> tileTags, ImagePosition position) {
        this.tileTags = tileTags;
        this.position = position;
    }

    public Iterable<TileTag> getTileTags() {
        return tileTags;
    }

    public boolean isEmpty() {
        return tileTags.isEmpty();
    }

    public ImagePosition getRequestedPosition() {
        return position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MultiTileRequest that = (MultiTileRequest) o;

        ImagePosition thatPosition = that.getRequestedPosition();

        // Two null positions are equal; a null and a non-null position are not.
        if (position == null || thatPosition == null) {
            return position == thatPosition;
        }

        // Only the inner area and the ImageRequest of the two positions are compared. Requests
        // that differ only in outer area are therefore equal when their tags match, and the tag
        // sets compare as sets, ignoring order.
        return position.getInnerArea().equals(thatPosition.getInnerArea())
                && ObjectUtil.nullSafeEquals(
                        position.getRequest(), thatPosition.getRequest())
                && ObjectUtil.nullSafeEquals(tileTags, that.tileTags);
    }

    @Override
    public int hashCode() {
        int result = (tileTags != null ? tileTags.hashCode() : 0);
        result = 31 * result
                + (position != null ? position.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MultiTileRequest{"
               + "tileTags: " + IterableUtils.join(tileTags, ", ")
               + ", requestedPosition: " + position.getInnerArea()
               + " / " + position.getOuterArea()
               + '}';
    }
}
