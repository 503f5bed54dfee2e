/*
 * Joins attach and detach handling with ViewerScope in one type and declares nothing of its own.
 */
package actiontrigger;

public interface ViewerController
extends
		ViewerObserver,
		ViewerScope {

}
