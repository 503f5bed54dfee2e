package actiontrigger;

import java.util.LinkedList;
import java.util.List;

class CommLineGroup {

    private final List<CommLineOwner> owners;

    /**
     * Static, so adds and removes on all groups run under one lock.
     */
    private static final Object lock = new Object();

    CommLineGroup() {
        this.owners = new LinkedList<CommLineOwner>();
    }

    void add(CommLineOwner owner) {
        synchronized (CommLineGroup.lock) {
            // Duplicates are kept. Adding an owner twice stores it twice, and remove deletes only
            // one entry.
            this.owners.add(owner);
        }
    }

    public void closeAll() {
        // Step 1: Synced copy all owners to temporary array
        CommLineOwner[] temp;
        synchronized (CommLineGroup.lock) {
            temp = new CommLineOwner[owners.size()];
            owners.toArray(temp);
        }

        // Step 2: Close the connection for every group member.
        // Also fire onClosed(CommLineSlot) for every group member.
        // Using the temporary array is required here since the event
        // fired on closing will use remove(CommLineOwner) causing the
        // owners-list to change
        for (CommLineOwner owner : temp) {
            // the owner will remove itself
            // from the commLineGroup
            owner.closeAll();
        }

        // Step 3: Remove all owners
        owners.clear();
    }

    public void remove(CommLineOwner owner) {
        synchronized (CommLineGroup.lock) {
            owners.remove(owner);
        }
    }

}
