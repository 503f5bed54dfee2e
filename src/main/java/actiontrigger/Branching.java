package actiontrigger;

/**
 * Represents a branching structure
 */
public interface Branching<T extends Resolvable> {

    /**
     * Children are Resolvable, so each can be moved to another level.
     */
    Iterable<T> getChildren();

}
