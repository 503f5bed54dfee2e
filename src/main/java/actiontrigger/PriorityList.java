/*
 * Keeps Named items sorted by where their names appear in the list given to the constructor, with
 * names missing from that list placed after every listed name. Each add sorts a new list and only
 * then assigns it to the field, and remove also assigns a new list.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Named;
import com.quatetix.mscope.common.util.IterableUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * List which keeps its items ordered by a given list of names; unlisted names come last
 *
 */
public class PriorityList<E extends Named> implements Destroyable, Iterable<E> {

    private final Comparator<Named> ordering;
    /**
     * Starts as the immutable empty list, and destroy resets it to that.
     */
    private List<E> items = Collections.emptyList();

    public PriorityList(String... orderList) {
        ordering = new ListOrderComparator(Arrays.asList(orderList));
    }

    public void destroy() {
        items = Collections.emptyList();
    }

    public void add(E item) {
        List<E> newList = IterableUtils.withAppended(item, items);
        // Collections.sort is stable, so items of equal rank, which includes all unlisted ones,
        // keep the order in which they were added.
        Collections.sort(newList, ordering);
        items = newList;
    }

    public void remove(E item) {
        items = IterableUtils.withoutElement(item, items);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }

    private static class ListOrderComparator implements Comparator<Named> {

        private final List<String> order;

        private ListOrderComparator(List<String> order) {
            this.order = order;
        }

        public int compareByOrder(Named item1, Named item2) {
            int index1 = order.indexOf(item1.getName());
            int index2 = order.indexOf(item2.getName());
            int result;

            // When both names are unlisted, both indexes are -1 and the result is 0. Example with
            // order [a, b]: b against a gives 1 - 0 = 1, so b follows a; c against a returns 1,
            // which puts c last.
            if (index1 == index2) {
                result = 0;
            } else if (index1 < 0) {
                result = 1;
            } else if (index2 < 0) {
                result = -1;
            } else {
                result = index1 - index2;
            }

            return result;
        }

        @Override
        public int compare(Named o1, Named o2) {
            return compareByOrder(o1, o2);
        }
    }
}
