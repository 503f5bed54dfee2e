package com.quatetix.mscope.common.util;

import actiontrigger.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

public class IterableUtils {

    /**
     * Writes items as "[a, b]", or "null" when items itself is null.
     */
    public static <T> StringBuilder appendItems(Iterable<T> items, StringBuilder sb) {
        if (items != null) {
            sb.append('[');
            appendItems(items, sb, ", ", "");
            sb.append(']');
        } else {
            sb.append("null");
        }
        return sb;
    }
    
    /**
     * Converts items into a String, adds the prefix before the first item and the delimiter between items.
     */

    public static <T> StringBuilder appendItems(Iterable<T> items, StringBuilder sb, String delimiter, String prefix) {
        if (items != null) {
            boolean noPrefix = true;
            for (T item : items) {
                if (!noPrefix) {
                    sb.append(delimiter);
                } else {
                    noPrefix = false;
                    sb.append(prefix);
                }

                if (item != null) {
                    sb.append(item.toString());    // toString() method in item may throw exception
                } else {
                    sb.append("NULL");
                }
            }
        }
        return sb;
    }

    public static <T> String join(Iterable<T> itemList, String delimiter) {
        return join(itemList, delimiter, "");
    }

    public static <T> String join(Iterable<T> itemList, String delimiter, String prefix) {
        StringBuilder sb = new StringBuilder();
        appendItems(itemList, sb, delimiter, prefix);
        return sb.toString();
    }

    /**
     * target is cleared before copying, so passing target itself as source leaves it empty.
     */
    public static <T> List<T> replaceListContents(Iterable<? extends T> source, List<T> target) {
        target.clear();
        return addAllTo(source, target);
    }

    /**
     * A null source throws. Duplicates and nulls are added as far as the target collection accepts
     * them.
     */
    public static <T, C extends Collection<T>> C addAllTo(Iterable<? extends T> source, C target) {
        for (T entry : source) {
            target.add(entry);
        }
        return target;
    }


    /**
     * A null source yields an empty list.
     */
    public static <T> List<T> toLinkedList(Iterable<T> source) {
        return addAllNonNull(source, new LinkedList<T>());
    }

    public static <T> ArrayList<T> toArrayList(Iterable<T> source) {
        return addAllNonNull(source, new ArrayList<T>());
    }

    public static <T> Set<T> toSet(Iterable<T> source) {
        return addAllNonNull(source, new HashSet<T>());
    }

    public static Object[] toArray(Iterable<?> source) {
        ArrayList<Object> temp = new ArrayList<>();
        for (Object value : source) {
            temp.add(value);
        }
        return temp.toArray();
    }

    /**
     * Only source is checked for null. Null elements are still added.
     */
    private static <T, C extends Collection<T>> C addAllNonNull(Iterable<T> source, C target) {
        if (source != null) {
            for (T entry : source) {
                target.add(entry);
            }
        }
        return target;
    }

    /**
     * Given a key and a set, finds next lower neighbor, return null if doesn't exist
     */

    public static <T> T lowerNeighbor(T elem, SortedSet<T> intSet) {
        if (intSet.contains(elem)) {
            // headSet excludes elem, so its last entry is the direct predecessor.
            SortedSet<T> subSet = intSet.headSet(elem);
            if (!subSet.isEmpty()) {

                return subSet.last();
            }
        }
        return null;
    }

    /**
     * given an already pre-selected element from a set, returns the next element in the set, or
     * null if no next element exists
     */
    public static <T> T higherNeighbor(T originalElem, SortedSet<T> intSet) {
        if (intSet.contains(originalElem)) {
            // tailSet includes the element itself, so the first next() skips over it.
            Iterator<T> tailElems = intSet.tailSet(originalElem).iterator();
            if (tailElems.hasNext()) {
                tailElems.next();
                if (tailElems.hasNext()) {
                    return tailElems.next();
                }
            }
        }
        return null;
    }

    /**
     * finds an element of the collection that equals the original one, or
     * returns the original.
     */

    public static <T> T findMatch(Iterable<T> collection, T original) {
        // Returns the stored instance equal to original. A null item in the collection throws
        // NullPointerException.
        for (T item : collection) {
            if (item.equals(original)) {
                return item;
            }
        }

        return original;
    }

    /**
     * returns true if the collection contains an entry that equals the given one
     *
     * @param collection collection to be searched
     * @param entry      entry to match in collection
     */
    public static <T> boolean containsEqual(Iterable<T> collection, T entry) {
        for (T item : collection) {
            if (item.equals(entry)) {
                return true;
            }
        }

        return false;
    }

    // returns a a new list with the given elem appended (the original list is not modified).
    public static <T> List<T> withAppended(T item, List<T> list) {
        List<T> result = new ArrayList<>(list.size() + 1);
        result.addAll(list);
        result.add(item);
        return result;
    }

    // returns a a new list without the given element (the original list is not modified).
    public static <T> List<T> withoutElement(T element, List<T> list) {
        List<T> result = new ArrayList<T>(list.size());
        result.addAll(list);
        // remove(Object) drops only the first equal element, so later duplicates stay.
        result.remove(element);
        return result;
    }

    // returns a a new map with the given key added to the map (the original map is not modified).
    public static <K, V> Map<K, V> withEntry(K key, V value, Map<K, V> map) {
        Map<K, V> result = new HashMap<>(map);
        result.put(key, value);
        return result;
    }

    // returns a new map without the given key from the map (the original map is not modified).
    public static <K, V> Map<K, V> withoutKey(K key, Map<K, V> map) {
        Map<K, V> result = new HashMap<>(map);
        result.remove(key);
        return result;
    }

    /**
     * When two pairs have equal keys, the later pair overwrites the earlier one.
     */
    public static <K, V> Map<K, V> mapOf(Pair<K, V>... entries) {
        Map<K, V> result = new HashMap<>();
        for (Pair<K, V> entry : entries) {
            result.put(entry.first, entry.second);
        }
        return result;
    }

    /**
     * returns the first element returned by an iteration over the iterable, or null if its
     * iteration is empty.
     */
    public static <T> T firstElement(Iterable<T> iterable) {
        Iterator<T> iter = iterable.iterator();
        if (iter.hasNext()) {
            return iter.next();
        } else {
            return null;
        }
    }

    public static boolean isEmpty2(Iterable<?> iterable) {
        return !hasElements(iterable);
    }

    public static boolean hasElements(Iterable<?> iterable) {
        if (iterable == null) {
            return false;
        }
        // Lists answer through isEmpty or size without creating an iterator.
        if (iterable instanceof List) {
            return !((List) iterable).isEmpty();
        }
        return iterable.iterator().hasNext();
    }

    public static boolean hasAtLeastTwo(Iterable<?> iterable) {
        if (iterable == null) {
            return false;
        }
        if (iterable instanceof List) {
            return ((List) iterable).size() >= 2;
        }
        // Advances over at most one element, so long or unbounded iterables stay cheap.
        Iterator<?> iter = iterable.iterator();
        if (iter.hasNext()) {
            iter.next();
            return iter.hasNext();
        }
        return false;
    }

    /**
     * Walks the whole iterable, and a null iterable throws.
     */
    public static int countElements(Iterable<?> iterable) {
        int result = 0;
        for (Object item : iterable) {
            result++;
        }
        return result;
    }
}
