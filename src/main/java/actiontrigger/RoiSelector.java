package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

/**
 * Lets the user select a region of the view; the action is applied with the region, or with
 * {@link DoubleRect#EMPTY} when the selection was abandoned.
 */
public interface RoiSelector {

    void select(TypedActionContext<DoubleRect> action);
}
