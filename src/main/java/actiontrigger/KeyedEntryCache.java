/*
 * Keeps one entry per key in a hash map. Each entry is wrapped in a node that holds a list of
 * child nodes. updateKey creates a node for a new key and links it under the previous key's node.
 * addKey chains a parent's entry to a matching child's entry or unchains it. removeKey detaches,
 * forgets and releases a child. refreshKey unchains. The factory supplies entries, the first one
 * for the root key at construction, and subclasses supply release.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class KeyedEntryCache<C, E extends KeyedEntryCache.Chainable<E>>
    implements KeyChangeListener<C>, Destroyable
{
    private final Map<C, Node<C, E>> entries = new HashMap<C, Node<C, E>>();
    private final EntryFactory<C, E> factory;
    private final C key;
    
    public KeyedEntryCache(C key, EntryFactory<C, E> factory) {
        this.key = key;
        this.factory = factory;

        // The factory is called here, inside the super constructor, before any subclass
        // constructor body or field initializer has run.
        createEntry(key);
    }

    @Override
    public void destroy() {
        // Releases every entry in the map, including entries still linked as children, then clears
        // each node's child list and finally the map.
        for (Node<C, E> node : entries.values()) {
            release(node.getNodeValue());
            node.destroy();
        }
        entries.clear();
    }
    
    @Override
    public void updateKey(C newKey, C prevKey) {
        // prevKey must already have a node; otherwise parent is null and addChild throws
        // NullPointerException.
        Node<C, E> parent = findEntry(prevKey);
        // If newKey already has a node, the map now points to the new node and its new entry.
        Node<C, E> child = createEntry(newKey);
        parent.addChild(child);
    }

    @Override
    public void removeKey(C key, C newKey) {
        // Here newKey names the parent and key names the child; an unknown parent or a key that is
        // not its child changes nothing.
        Node<C, E> parent = findEntry(newKey);
        if (null != parent) {
            Node<C, E> child = parent.removeChild(key);
            if (null != child) {
                // The child leaves the map and is released, but its own children are only unlinked
                // by destroy, so they stay in the map.
                entries.remove(child.getNodeKey());
                release(child.getNodeValue());
                child.destroy();
            }
        }
    }

    @Override
    public void addKey(C key, C newKey) {
        // newKey again names the parent and must exist, or this throws NullPointerException.
        Node<C, E> parent = findEntry(newKey);
        parent.notifyChild(key);
    }

    @Override
    public void refreshKey(C key) {
        // Refreshing a key with no node throws NullPointerException.
        Node<C, E> node = findEntry(key);
        node.notifyRelease();
    }

    private Node<C, E> findEntry(C key) {
        return entries.get(key);
    }

    private Node<C, E> createEntry(C key) {
        Node<C, E> entry = new Node<C, E>(key, factory.create(key));
        entries.put(key, entry);

        return entry;
    }

    /**
     * Returns null for an unknown key, which CachedValueMap relies on for its fallbacks.
     */
    protected E getValue2(C key) {
        Node<C, E> node = findEntry(key);
        return (node != null) ? node.getNodeValue() : null;
    }

    protected abstract void release(E entry);

    /**
     * Entries implement this so a node can link its entry to another entry of the same type or
     * drop that link.
     */
    public interface Chainable<E extends Chainable<E>> {
        public void chain(E parent);
        public void unchain();
    }

    protected interface EntryFactory<C, E extends Chainable<E>> {
        public E create(C key);
    }

    private static class Node<C, E extends Chainable<E>> implements Destroyable {
        private final List<Node<C, E>> children = new LinkedList<Node<C, E>>();
        private final C nodeKey;
        private final E nodeValue;

        private Node(C nodeKey, E nodeValue) {
            this.nodeKey = nodeKey;
            this.nodeValue = nodeValue;
        }

        @Override
        public void destroy() {
            // Only drops child links; releasing the entry is left to the cache.
            children.clear();
        }
        
        public E getNodeValue() {
            return nodeValue;
        }

        public void addChild(Node<C, E> child) {
            children.add(child);
        }

        public Node<C, E> removeChild(C key) {
            for (Node<C, E> child : children) {
                // Null-safe match on the first child with an equal key; removing from the list
                // inside the loop is fine only because the method returns right after.
                if (key == null ? child.getNodeKey() == null : key.equals(child.getNodeKey())) {
                    children.remove(child);
                    return child;
                }
            }
            return null;
        }

        public void notifyChild(C key) {
            for (Node<C, E> child : children) {
                if (key == null ? child.getNodeKey() == null : key.equals(child.getNodeKey())) {
                    // This node's own entry is chained to the matching child's entry; with no
                    // matching child, any existing link is dropped.
                    this.nodeValue.chain(child.getNodeValue());
                    return;
                }
            }
            this.nodeValue.unchain();
        }

        public void notifyRelease() {
            this.nodeValue.unchain();
        }

        public C getNodeKey() {
            return nodeKey;
        }
    }
}
