/*
 * Exercises the in-memory tile caches. A BoundedCache is shared by view caches, and each view
 * registers its own TileSetEvictionPolicy in a shared TileKeySet. TileSetCache is the pool that
 * hands out views per slide. The MemoryMonitor is sized to hold four and a half tiles, so a fifth
 * put forces an eviction. The tests check which tiles survive an eviction, and that views of one
 * slide share tiles until every view has been released.
 */
package actiontrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatetix.mscope.common.resources.space.memory.MemoryMonitor;
import com.quatetix.mscope.imaging.tile.sets.TileSet;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** The tiles of a slide kept in memory: shared per slide, evicted under memory pressure. */
public class TileSetCacheTest {

    /**
     * Every test tile lies in row 0 of one source, so a column number alone names a tile.
     */
    private static TileId id(int column) {
        return new TileId(TileSourceId.of(0, 0, 0), new TileCoordinate(column, 0));
    }

    private static void put(TileCache cache, int column) {
        cache.put(id(column), new Tile(id(column), new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB)));
    }

    private static List<Integer> columns(TileCache cache) {
        // The columns are sorted so that the assertions do not depend on the cache's key order.
        return cache.keys().stream().map(TileId::getColumn).sorted().collect(Collectors.toList());
    }

    /** A memory monitor whose caches may keep four and a half 10x10 tiles. */
    private static MemoryMonitor monitor() {
        // Measures one 10x10 RGB tile as the Tile class reports it. It then passes 4.5 of those as
        // a fraction of Runtime.maxMemory.
        long tileBytes = new Tile(id(0), new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB)).getSizeInBytes();
        return new MemoryMonitor(4.5 * tileBytes / Runtime.getRuntime().maxMemory());
    }

    /** A view of a slide cache showing the tiles of the given columns, wired as TileSetCache wires its views. */
    private static TileCache view(BoundedCache<TileId, Tile> cache, TileKeySet<TileId> policies, Integer... shown) {
        // Each view gets its own policy, added to the key set its cache was built with. This is
        // how the tiles shown by every view take part in the first test's eviction.
        TileSetEvictionPolicy policy = new TileSetEvictionPolicy();
        policies.addPolicy(policy);
        TileCache view = new DelegatingTileCache(MediaReference.EMPTY, cache, policy);
        // Only containsTile varies: a tile counts as shown when its column is in shown. The other
        // members return fixed values.
        view.setTileSet(new TileSetCollection() {
            public boolean containsTile(TileId id) { return Arrays.asList(shown).contains(id.getColumn()); }
            public Iterable<TileSet> getTileSets() { return null; }
            public boolean isEmpty() { return shown.length == 0; }
            public int getHrFluorescenceCount() { return 0; }
            public int getNonFluorescenceCount() { return 0; }
        });
        return view;
    }

    @Test
    public void pressureEvictsTheLeastRecentlyUsedTileNoViewShows() {
        TileKeySet<TileId> policies = new TileKeySet<>();
        BoundedCache<TileId, Tile> cache = new BoundedCache<>(new TileStorage<>(), monitor(), policies);
        TileCache first = view(cache, policies, 0);
        // This second view is reached only through its policy in policies. It shows column 2, even
        // though that tile is put through first.
        view(cache, policies, 2);
        for (int column = 0; column < 4; column++) {
            put(first, column);
        }
        // Reading column 1 makes it more recent than 3, so 3 becomes the oldest tile that no view
        // shows.
        first.get(id(1));
        assertEquals(Arrays.asList(0, 1, 2, 3), columns(first));
        put(first, 4); // over budget: 0 and 2 are shown, 3 is used less recently than 1
        assertEquals(Arrays.asList(0, 1, 2, 4), columns(first));
    }

    @Test
    public void theCacheHoldingMostGivesBackFirst() {
        MemoryMonitor monitor = monitor();
        TileKeySet<TileId> none = new TileKeySet<>();
        // Two caches report to the same monitor with an empty key set, so no tile is protected by
        // a view.
        TileCache small = view(new BoundedCache<>(new TileStorage<>(), monitor, none), none);
        TileCache big = view(new BoundedCache<>(new TileStorage<>(), monitor, none), none);
        put(small, 0);
        for (int column = 0; column < 3; column++) {
            put(big, column);
        }
        // This fifth tile goes over the budget. big holds 3 tiles against small's 1, so big gives
        // up its oldest tile, column 0, and small keeps both of its tiles.
        put(small, 1);
        assertEquals(Arrays.asList(0, 1), columns(small));
        assertEquals(Arrays.asList(1, 2), columns(big));
    }

    @Test
    public void viewsOfOneSlideShareTilesUntilTheLastIsReleased() throws Exception {
        // Both references share one URL and differ only in their identifier, so the separation
        // checked below must come from the identifier.
        URL url = new URL("http://srv/slide?mediaId=1");
        MediaReference slide = new UrlMediaReference(url, MediaIdentifierFactory.fromString("slide-1"));
        MediaReference other = new UrlMediaReference(url, MediaIdentifierFactory.fromString("slide-2"));
        TileSetCache pool = new TileSetCache();
        TileCache first = pool.getValue(slide);
        TileCache second = pool.getValue(slide);
        put(first, 7);
        assertTrue(second.contains(id(7)));
        assertFalse(pool.getValue(other).contains(id(7)));
        // accept releases a view. Its tiles stay as long as another view of the same slide is
        // still held.
        pool.accept(first);
        assertTrue(second.contains(id(7)));
        pool.accept(second); // the last view of the slide: its tiles are let go
        assertFalse(second.contains(id(7)));
    }
}
