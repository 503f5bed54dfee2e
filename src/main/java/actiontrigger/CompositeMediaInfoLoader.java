/*
 * Delegates media info loading to the first loader, in constructor order, that accepts a
 * reference. Both accepts and load search the loaders again through find, so load reaches the same
 * loader that accepts found whenever each loader answers the same for the same reference.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ResultCallback;

import java.util.Arrays;
import java.util.List;

/**
 * Loads media info through the first of its loaders that accepts the reference.
 */
public class CompositeMediaInfoLoader implements MediaInfoLoader {

  private final List<MediaInfoLoader> loaders;

  public CompositeMediaInfoLoader(MediaInfoLoader... loaders) {
    // The order given sets the priority: when several loaders accept a reference, the earliest one
    // wins.
    this.loaders = Arrays.asList(loaders);
  }

  @Override
  public boolean accepts(MediaReference ref) {
    return find(ref) != null;
  }

  @Override
  public void load(MediaReference ref, ResultCallback<MediaInfo> callback, FailureHandler failureHandler) {
    find(ref).load(ref, callback, failureHandler);
  }

  /**
   * Returns null when no loader accepts the reference, which is also the case when no loaders were
   * given.
   */
  private MediaInfoLoader find(MediaReference ref) {
    for (MediaInfoLoader loader : loaders) {
      if (loader.accepts(ref)) {
        return loader;
      }
    }
    return null;
  }
}
