package actiontrigger;

import com.quatetix.mscope.viewer.component.savestate.SaveStateInfo;

/**
 * Holds what is known of the viewer state saved on the server last, or loaded from it.
 */
public class ViewerStateHolder extends SettableValue<SaveStateInfo> {

    public ViewerStateHolder(SaveStateInfo defaultInfo) {
        super(defaultInfo);
    }
}
