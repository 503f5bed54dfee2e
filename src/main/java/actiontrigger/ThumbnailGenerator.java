/*
 * Watches a source of media item lists and, whenever the list changes, queues a background task on
 * a FIFO executor for each item without a thumbnail. Each task asks the provider registry, which
 * chooses by file name, for a thumbnail and stores it on the item. Failed or cancelled tasks store
 * the no-thumbnail marker instead. A task skips its item if the item gained a thumbnail meanwhile
 * or has left the current list. reset destroys the executor and creates a new one.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.execution.ProcessStateListener;
import com.quatetix.mscope.common.execution.Processor;
import com.quatetix.mscope.common.execution.ProcessorExecutable;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.commonviewer.component.media.data.DefaultMediaItem;
import com.quatetix.mscope.commonviewer.component.media.data.MediaItem;
import com.quatetix.mscope.commonviewer.component.media.data.MutableMediaItem;

import java.util.Collections;

import org.apache.log4j.Logger;

public class ThumbnailGenerator implements ValueObserver<Iterable<MediaItem>>, Destroyable {

    private final PairValue<Iterable<MediaItem>> mediaItems = new PairValue<Iterable<MediaItem>>(Collections.<MediaItem>emptyList());
    private FifoExecutor executor;
    private final ThumbnailProviderRegistry providers = new ThumbnailProviderRegistry();

    private static final Logger logger = Logger.getLogger(ThumbnailGenerator.class);

    public ThumbnailGenerator() {
        this.executor = new FifoExecutor("Universal Thumbnail Generator", 1);
        mediaItems.addObserver(this);
    }

    public void setSource(ValueSource2<Iterable<MediaItem>> source) {
        mediaItems.set(source);
    }

    public void reset() {
        executor.destroy();
        executor = new FifoExecutor("Universal Thumbnail Generator", 1);
    }

    @Override
    public void destroy() {
        this.mediaItems.destroy();
        this.executor.destroy();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(ValueSource2<Iterable<MediaItem>> source, final Iterable<MediaItem> mediaItems) {
        // Items are checked when they are queued, so an item present in several successive lists
        // can be queued more than once before its task runs; the later tasks then skip it in
        // process.
        for (final MediaItem mediaItem : mediaItems) {
            if (!mediaItem.hasThumbnail()) {
                // Precondition: every item lacking a thumbnail must be a MutableMediaItem. Any
                // other type throws ClassCastException here, ending the loop before the remaining
                // items are queued.
                final MutableMediaItem item = (MutableMediaItem) mediaItem;
                ProcessExecutable task = new ProcessorExecutable<MutableMediaItem, MutableMediaItem>(this.thumbnailTask, item);
                task.addStateListener(new ProcessStateListener() {
                    @Override
                    public void onStateChanged(final ProcessExecutable process, ProcessExecutable.State state) {
                        // Only failure and cancellation are handled: the item gets NO_THUMBNAIL
                        // and its path is logged. Every other state is ignored.
                        switch (state) {
                            case PROCESS_FAILED:
                            case CANCELLED:
                                item.setThumbnail(DefaultMediaItem.NO_THUMBNAIL);
                                logger.error("Could not update thumbnail for media: " + item.getFile().getAbsolutePath());
                                break;
                        }
                    }
                });
                executor.enqueue(task);
            }
        }
    }

    private final Processor<MutableMediaItem, MutableMediaItem> thumbnailTask = new Processor<MutableMediaItem, MutableMediaItem>() {
        @Override
        public MutableMediaItem process(final MutableMediaItem item) throws Exception {
            // Re-checks when the task runs. It skips items that already received a thumbnail from
            // an earlier task, and items not found in the latest list held by mediaItems.
            if (!item.hasThumbnail() && IterableUtils.containsEqual(mediaItems.get2(), item))
                item.setThumbnail(providers.createThumbnail(item.getFile()));
            return item;
        }
    };
}
