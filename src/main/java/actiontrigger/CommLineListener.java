package actiontrigger;

/**
 * Listener to be notified if a comm line will change
 * or has been closed.
 *
 */
public interface CommLineListener {

    /**
     * Called as soon as a new comm line has been assigned to a
     * comm line slot.
     *
     * @param slot
     *            slot the comm line was assigned to.
     */
    public abstract void onOpened(CommLineSlot slot);

    /**
     * Called as soon as the current comm line will be unassigned
     * from the comm line slot.
     *
     * @param slot
     *            slot the comm line has been removed from.
     */
    public abstract void onClosed(CommLineSlot slot);

}
