package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

/**
 * Receives the currently requested image position and exposes the resulting
 * {@link ProgressionStatus}.
 */
interface ViewportListener extends ValueSource2<ProgressionStatus>, Destroyable
{
	/**
	 * AbstractTileCountTracker recounts only when the position differs by equals.
	 */
	void setPosition(ImagePosition request);
}
