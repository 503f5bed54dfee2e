package actiontrigger;

/**
 * Gives the named actions of a page.
 */
public interface ActionProvider {

    /**
     * @return the action of the given name
     */
    Task getAction(String name);
}
