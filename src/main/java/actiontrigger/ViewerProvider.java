/*
 * ViewerObserver and MediaSlot that exposes its controller, which by default also serves as its
 * ViewerScope.
 */
package actiontrigger;

public interface ViewerProvider
extends ViewerObserver, MediaSlot {

	ViewerController getController();

	@Override
	default ViewerScope getScope() {
		return getController();
	}

}
