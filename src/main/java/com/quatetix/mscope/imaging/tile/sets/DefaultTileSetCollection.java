/*
 * Wraps a slide together with an ordered list of its tile sets. When the list has exactly one set,
 * that set is also kept for direct tile lookups. The constructor counts the HR_FLUORESCENCE and
 * other level types once, and those counts never change afterwards. Equality compares the slide
 * and the list.
 */
package com.quatetix.mscope.imaging.tile.sets;

import actiontrigger.Layer;
import actiontrigger.TileId;

import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.imaging.slides.physical.ImageType;

import java.util.ArrayList;
import java.util.List;

/**
 * Default collection of the tile sets of a slide.
 */
public class DefaultTileSetCollection implements TileSetCollection {
    private final Layer slide;
    private final List<TileSet> tileSets;
    /**
     * Non-null only when the constructor received exactly one tile set. For zero or several sets
     * it stays null.
     */
    private TileSet singleTileSet;
    private int hrFluorescenceCount=0;
    private int nonFluorescenceCount=0;

    public DefaultTileSetCollection(Layer slide, List<TileSet> tileSets) {
        this.slide = slide;
        
        // The entries are copied into this collection's own list, so later changes to the caller's
        // list are not seen here.
        this.tileSets = new ArrayList<TileSet>(tileSets.size());

        if(tileSets.size() == 1){
            singleTileSet = tileSets.get(0);
        }

        this.tileSets.addAll(tileSets);
        if (singleTileSet != null){
            // Each set is counted exactly once in either branch. For example, two HR_FLUORESCENCE
            // sets plus one other give counts of 2 and 1.
            countTile(singleTileSet);
        } else {
            for (TileSet ts : tileSets){
                countTile(ts);
            }
        }
    }
    
    private void countTile(TileSet ts){
        // Any image type other than HR_FLUORESCENCE counts as non-fluorescence. getLevel() must
        // not return null here.
        if (ts.getLevel().getImageType() == ImageType.HR_FLUORESCENCE){
            hrFluorescenceCount++;
        } else {
            nonFluorescenceCount++;
        }
    }

    public Layer getSlide() {
        return slide;
    }

    @Override
    public Iterable<TileSet> getTileSets() {
        return tileSets;
    }

    @Override
    public boolean containsTile(TileId id){
        // With a single set the list scan is skipped. With several sets, the first set that
        // contains the id ends the search.
        if(singleTileSet != null){
            return singleTileSet.containsTile(id);
        }

        for(TileSet ts : tileSets){
            if(ts.containsTile(id)){
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isEmpty() {
        return tileSets.isEmpty();
    }

    @Override
    public int getHrFluorescenceCount() {
        return hrFluorescenceCount;
    }

    @Override
    public int getNonFluorescenceCount() {
        return nonFluorescenceCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass check means other TileSetCollection implementations, including EMPTY, are
        // never equal to this one.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DefaultTileSetCollection that = (DefaultTileSetCollection) o;

        return ObjectUtil.nullSafeEquals(slide, that.getSlide()) &&
                ObjectUtil.nullSafeEquals(tileSets, that.getTileSets());
    }

    @Override
    public int hashCode() {
        int result = slide!= null ? slide.hashCode() : 0;
        result = 31 * result + (tileSets!= null ? tileSets.hashCode() : 0);
        // singleTileSet adds nothing new here, since it is only ever the list's one element.
        result = 31 * result + (singleTileSet != null ? singleTileSet.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("Tile Set - ");

        // Each region is followed by ", ", so the text always ends with a trailing separator.
        for(TileSet ts : tileSets){
            sb.append(ts.getRegion()).append(", ");
        }

        return sb.toString();
    }
}
