/*
 * Contract for loaders that deliver MediaInfo for accepted references through a callback and
 * report failures to a handler.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ResultCallback;

public interface MediaInfoLoader {
  boolean accepts(MediaReference ref);
  void load(MediaReference ref, ResultCallback<MediaInfo> callback, FailureHandler failureHandler);
}
