package actiontrigger;

/**
 * What the user of the viewer may do.
 */
public interface ViewerPermissions {

    /**
     * @return true when the user may not take images out of the viewer (export, print, copy)
     */
    boolean isRestricted();
}
