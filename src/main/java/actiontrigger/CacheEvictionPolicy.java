/*
 * Eviction policy that lets the cache drop any image except those whose identifiers appear in the
 * visible-media list at the moment of the check.
 */
package actiontrigger;

import com.quatetix.mscope.common.cache.eviction.EvictionFilter;

class CacheEvictionPolicy extends FilteringEvictionPolicy<GlobalMediaIdentifier> {

    CacheEvictionPolicy(ListSource<GlobalMediaIdentifier> visible) {
        super(new VisibleSetEvictionFilter(visible));
    }

    private static class VisibleSetEvictionFilter implements EvictionFilter<GlobalMediaIdentifier> {

        private ListSource<GlobalMediaIdentifier> visible;

        private VisibleSetEvictionFilter(ListSource<GlobalMediaIdentifier> visible) {
            this.visible = visible;
        }

        @Override
        public boolean isEvictable(GlobalMediaIdentifier candidate) {
            // The visible list is fetched afresh and scanned linearly on every call, so protection
            // follows the current list; a candidate equal to any entry is kept.
            for (GlobalMediaIdentifier identifier : visible.get2()) {
                if (candidate.equals(identifier)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void dispose() {
            this.visible = null;
        }
    }
}
