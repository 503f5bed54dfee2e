/*
 * Loads media info in the background for references whose URL protocol starts with "http". Each
 * load wraps a fresh MediaInfoClient call in an OperationExecutable. The caller's result callback
 * and failure handler are attached to it, and it is queued on the ExecutableSink. All clients made
 * by one loader share the same client id.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.Operation;
import com.quatetix.mscope.common.execution.OperationExecutable;
import com.quatetix.mscope.common.execution.ResultCallback;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;

import java.net.URL;
import java.util.UUID;

/**
 * Loads the media info of the slides of an image server ({@link MediaInfoClient}), in the background.
 */
public class ServerMediaInfoLoader implements MediaInfoLoader {

  private final ProviderSettings settings;
  private final ExecutableSink executor;
  /**
   * Generated once per loader instance, so every request this loader makes carries the same id.
   */
  private final String clientId = UUID.randomUUID().toString();

  public ServerMediaInfoLoader(ProviderSettings settings, ExecutableSink executor) {
    this.settings = settings;
    this.executor = executor;
  }

  @Override
  public boolean accepts(MediaReference ref) {
    URL url = ref.getUrl();
    // Both "http" and "https" pass the prefix test. A reference without a URL is refused rather
    // than failing later.
    return url != null && url.getProtocol().startsWith("http");
  }

  @Override
  public void load(MediaReference ref, ResultCallback<MediaInfo> callback, FailureHandler failureHandler) {
    OperationExecutable<MediaReference, MediaInfo> loading = new OperationExecutable<MediaReference, MediaInfo>(
        new Operation<MediaReference, MediaInfo>() {
          @Override
          public MediaInfo apply(MediaReference source) throws Exception {
            // A new client is built for each load, and this runs on the executor's thread, not the
            // caller's. The executed result is cast to MediaInfo.
            return (MediaInfo) new MediaInfoClient(settings, clientId).execute(source);
          }
        }, ref);
    // The handlers are attached before the executable is queued, so they are in place whenever it
    // runs.
    loading.addResultHandler(callback);
    loading.addFailureHandler(failureHandler);
    executor.enqueue(loading);
  }
}
