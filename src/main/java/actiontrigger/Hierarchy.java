package actiontrigger;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Concrete representation of a tree.
 */
public class Hierarchy<T> {
    /**
     * Both maps are kept in step: each key of parentByChild appears in exactly one parent's list.
     * The root is stored only if it is added as a child.
     */
    private final Map<T, List<T>> childrenByParent = new HashMap<T, List<T>>();
    private final Map<T, T> parentByChild = new HashMap<T, T>();
    private final T root;

    public Hierarchy(T root) {
        this.root = root;
    }

    /**
     * Add a child node for the specified parent.
     * @param child Child to be added
     * @param parent Parent node
     */
    public void addChild(T child, T parent) {
        // Throws IllegalArgumentException if the child was already added under any parent. The
        // parent does not need to be in the tree.
        this.linkChild(child, parent);
    }

    /**
     * Clear all data from this hierarchy.
     */
    public void clear() {
        this.childrenByParent.clear();
        this.parentByChild.clear();
    }

    /**
     * Return all nodes that were added as children, or an empty collection if there are none.
     * @return all child nodes in this tree
     */
    public Collection<T> getNodes() {
        // Live, read-only view of the keys, so later adds show up in it. The root is excluded
        // unless it was added as a child.
        return Collections.unmodifiableSet(parentByChild.keySet());
    }

    /**
     * Return children nodes of the supplied node, or an empty collection if there are none.
     * @param node Node under which to search
     * @return all children nodes under the supplied node
     */
    public List<T> getChildren(T node) {
        if (childrenByParent.containsKey(node)) {
            // Read-only view of the live list, which still reflects later additions.
            return Collections.unmodifiableList(this.childrenByParent.get(node));
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Return root node supplied at construction.
     * @return Root node
     */
    public T getRoot() {
        return this.root;
    }

    /**
     * Return the parent node for the supplied node.
     * @param child Child node
     * @return its parent node
     */
    public T getParent(T child) {
        // Returns null for the root and for unknown nodes.
        return this.parentByChild.get(child);
    }

    private List<T> getOrCreateChildren(T parent) {
        if (!childrenByParent.containsKey(parent)) {
            childrenByParent.put(parent, new LinkedList<T>());

        }
        return childrenByParent.get(parent);
    }

    private void linkChild(T child, T parent) {
        // The list is created before the duplicate check, so a rejected add can leave an empty
        // list behind; getChildren returns empty for it either way.
        List<T> children = this.getOrCreateChildren(parent);
        this.insertChild(child, parent, children);
    }

    private void insertChild(T child, T parent, List<T> children) {
        if (parentByChild.containsKey(child)) {
            throw new IllegalArgumentException("Cannot add child " + child + " multiple times");
        }
        children.add(child);
        parentByChild.put(child, parent);
    }

    /**
     * Reset this model into its initialized state.
     */
    public void reset() {
        // Same effect as clear(). The root from the constructor is kept.
        if (childrenByParent != null) {
            childrenByParent.clear();
        }
        if (parentByChild != null) {
            parentByChild.clear();
        }
    }

}
