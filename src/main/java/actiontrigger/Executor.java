package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

/**
 * An executor is used to run operations in the background.
 */
public interface Executor extends ExecutableSink, Destroyable {

}
