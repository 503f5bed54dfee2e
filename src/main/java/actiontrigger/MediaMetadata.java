package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

/**
 * Slide metadata owned by a media info, released with it.
 */
public interface MediaMetadata extends Metadata, Destroyable {
}
