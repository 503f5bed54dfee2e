/*
 * Turns `file:` media references into media info on a background executor. `accepts` picks
 * references whose URL protocol is `file`, in any letter case. `load` wraps an `Operation` in an
 * `OperationExecutable`, attaches the caller's result and failure handlers, and enqueues it on the
 * sink. When run, the operation opens the file as a virtual image and fills a `MediaInfoImpl` with
 * the `FileImageProducer` transport, the file name, and metadata built from the physical slide
 * with the settings' byte limit and scale.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.Operation;
import com.quatetix.mscope.common.execution.OperationExecutable;
import com.quatetix.mscope.common.execution.ResultCallback;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.ems.imaging.virtual.VirtualImage;
import com.quatetix.mscope.ems.imaging.virtual.util.VirtualImageUtils;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;

import java.io.File;
import java.net.URL;

/**
 * Loads the media info of local slide files ({@code file:} references), in the background: the file is
 * opened as a virtual image and its physical description becomes the metadata. Its tiles are read by
 * {@link FileImageProducer}.
 */
public class FileMediaInfoLoader implements MediaInfoLoader {

  private final ProviderSettings settings;
  private final ExecutableSink executor;

  public FileMediaInfoLoader(ProviderSettings settings, ExecutableSink executor) {
    this.settings = settings;
    this.executor = executor;
  }

  @Override
  public boolean accepts(MediaReference ref) {
    URL url = ref.getUrl();
    // A reference with no URL is refused rather than failing later, and `FILE:` matches as well as
    // `file:`.
    return url != null && "file".equalsIgnoreCase(url.getProtocol());
  }

  @Override
  public void load(MediaReference ref, ResultCallback<MediaInfo> callback, FailureHandler failureHandler) {
    OperationExecutable<MediaReference, MediaInfo> loading = new OperationExecutable<MediaReference, MediaInfo>(
        new Operation<MediaReference, MediaInfo>() {
          @Override
          public MediaInfo apply(MediaReference source) throws Exception {
            // `toURI` and the image opening can throw, and any such exception leaves `apply`
            // before the `try`, so there is no image to close then.
            File file = new File(source.getUrl().toURI());
            VirtualImage image = VirtualImageUtils.getVirtualImage(file, true);
            try {
              MediaInfoImpl info = new MediaInfoImpl(source);
              info.setTransport(FileImageProducer.TRANSPORT);
              info.setDescription(file.getName());
              info.setMetadata(MetadataFactory.create(image.getPhysicalSlide(), DoubleRect.EMPTY,
                  settings.getByteLimit(), settings.getScale()));
              return info;
            } finally {
              // The image is closed whether building the info succeeds or throws, so each
              // successful open is closed exactly once.
              image.close();
            }
          }
        }, ref);
    // Both handlers are attached before the executable is enqueued, so a run that finishes at once
    // still reaches them.
    loading.addResultHandler(callback);
    loading.addFailureHandler(failureHandler);
    executor.enqueue(loading);
  }
}
