/*
 * MediaSetImpl registers on the media model at construction. On each model event it reads the
 * model's directory and items under a lock, rebuilds or extends its path-keyed map of FileMedia
 * entries, then notifies the holder's observers. get2 and getMediaSet hand out that single view,
 * or the empty view once destroy has cleared it. FileMedia wraps a bare file, using a URL
 * reference, its name as title and its absolute path as description, with no attributes or
 * children.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.mediaset.AttributeKey;
import com.quatetix.mscope.common.mediaset.AttributeValue;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Exposes the entries of a media model as a media set whose reference stays
 * the same while the model changes.  The entries are rebuilt when the model
 * switches to another directory, and observers are notified on every change
 * of the model.
 */
public class MediaSetHolder extends ObservableValue {

    /**
     * Set to null by destroy, after the inner set has detached from the model.
     */
    private MediaSetImpl mediaSet;

    public MediaSetHolder(MediaModel mediaModel) {
        this.mediaSet = new MediaSetImpl(mediaModel);
    }

    /** {@inheritDoc} */
    @Override
    public void destroy() {
        try {
            // Detaches from the media model first, so model events stop before the superclass is
            // destroyed.
            this.mediaSet.destroy();
            this.mediaSet = null;
        } finally {
            super.destroy();
        }
    }

    /** {@inheritDoc} */
    @Override
    public Object get2() {
        return getMediaSet();
    }

    public MediaSetView getMediaSet() {
        // Reads the field once into a local, so a destroy between the null check and the return
        // cannot make this return null.
        MediaSetImpl thisMediaSet = this.mediaSet;
        return thisMediaSet != null ? thisMediaSet : MediaSetView.EMPTY;
    }

    private static class FileMedia implements com.quatetix.mscope.common.mediaset.Media  {

        private final java.io.File file;
        private final MediaReference reference;

        private FileMedia(java.io.File file) {
            this.file = file;
            // The reference is built once from the file and returned on every call.
            this.reference = new UrlMediaReference(file);
        }

        @Override
        public MediaReference getReference() {
            return this.reference;
        }

        @Override
        public URL getThumbnailUrl() {
            return null;
        }

        @Override
        public String getTitle() {
            return file.getName();
        }

        @Override
        public String getDescription() {
            return file.getAbsolutePath();
        }

        @Override
        public <C extends Comparable<C>> AttributeValue<C> getAttribute(AttributeKey<C> key) {
            return AttributeValue.EMPTY;
        }

        @Override
        public int getIndex() {
            return 0;
        }

        @Override
        public boolean hasChildren() {
            return false;
        }

        @Override
        public int getChildCount() {
            return 0;
        }

        @Override
        public Iterable<com.quatetix.mscope.common.mediaset.Media> getChildren() {
            return Collections.emptyList();
        }

        /**
         * Returns 0, so every FileMedia compares equal to any other media and imposes no ordering.
         */
        public int compareMedia(Media o) {
            return 0;
        }

        @Override
        public int compareTo(com.quatetix.mscope.common.mediaset.Media o) {
            return compareMedia((com.quatetix.mscope.common.mediaset.Media) o);
        }
    }

    private class MediaSetImpl implements MediaSetView, MediaModel.MediaModelListener, Destroyable {

        /**
         * Guards the rebuild in onChanged and the snapshot in getItems against each other. Because
         * the map is a ConcurrentHashMap, contains, size and getItem read it without taking the
         * lock.
         */
        private final Object lock = new Object();
        /**
         * Keys are the File.getPath strings of the items, and lookups match them against the
         * identifier's reference.
         */
        private final Map<String, com.quatetix.mscope.common.mediaset.Media> mediaByPath =
                new ConcurrentHashMap<String, com.quatetix.mscope.common.mediaset.Media>();
        private final MediaModel mediaModel;
        /**
         * Null until the first event, so the first event that carries a non-null directory clears
         * the map before filling it.
         */
        private File directory = null;

        private MediaSetImpl(MediaModel mediaModel) {
            this.mediaModel = mediaModel;
            // Registering here means changes are tracked from the start. The map stays empty, and
            // isReady stays false, until the model's first event.
            this.mediaModel.addListener(this);
        }

        /** {@inheritDoc} */
        @Override
        public void destroy() {
            this.mediaModel.removeListener(this);
            this.mediaByPath.clear();
        }

        /** {@inheritDoc} */
        @Override
        public NamedParameters getState() {
            return NamedParameters.EMPTY;
        }

        /** {@inheritDoc} */
        @Override
        public boolean isReady() {
            // Ready means at least one entry has arrived, so an empty directory never becomes
            // ready.
            return !mediaByPath.isEmpty();
        }

        /** {@inheritDoc} */
        @Override
        public boolean contains(GlobalMediaIdentifier identifier) {
            return mediaByPath.containsKey(identifier.getReference());
        }

        /** {@inheritDoc} */
        @Override
        public int size() {
            return mediaByPath.size();
        }

        /** {@inheritDoc} */
        @Override
        public Iterable<com.quatetix.mscope.common.mediaset.Media> getItems() {
            synchronized (lock) {
                // Copying the values into an array under the lock keeps the returned list fixed
                // across later events. Its order follows the hash map, not the directory listing.
                return Arrays.asList(
                        mediaByPath.values().toArray(new com.quatetix.mscope.common.mediaset.Media[mediaByPath.size()]));
            }
        }

        /** {@inheritDoc} */
        @Override
        public com.quatetix.mscope.common.mediaset.Media getItem(GlobalMediaIdentifier identifier) {
            com.quatetix.mscope.common.mediaset.Media media = mediaByPath.get(identifier.getReference());
            // Unknown identifiers get Media.EMPTY rather than null.
            return media != null ? media : Media.EMPTY;
        }

        /** {@inheritDoc} */
        @Override
        public AttributeKey getFirst() {
            return AttributeKey.NONE;
        }

        /** {@inheritDoc} */
        @Override
        public AttributeKey getLast() {
            return AttributeKey.NONE;
        }

        /** {@inheritDoc} */
        @Override
        public Iterable<AttributeKey> getCategories() {
            return Collections.emptyList();
        }

        /** {@inheritDoc} */
        @Override
        public Iterable<AttributeKey> getGroups() {
            return Collections.emptyList();
        }

        /** {@inheritDoc} */
        @Override
        public String getName() {
            return null;
        }

        /** {@inheritDoc} */
        @Override
        public void onChanged(ModelEvent event) {
            synchronized (lock) {
                Pair<File, Iterable<com.quatetix.mscope.commonviewer.component.media.data.MediaItem>> mediaEntries =
                        mediaModel.getMediaEntries();
                // A different directory, including a change to or from null, drops every entry
                // before the new items are added. For example, switching from directory A to B
                // clears A's entries first. Staying in the same directory only adds what is
                // missing.
                if (!ObjectUtil.nullSafeEquals(mediaEntries.first, this.directory)) {
                    mediaByPath.clear();
                    this.directory = mediaEntries.first;
                }
                for (com.quatetix.mscope.commonviewer.component.media.data.MediaItem media : mediaEntries.second) {
                    String key = media.getFile().getPath();
                    // Existing entries are kept, so their FileMedia objects stay the same across
                    // events. Entries for items no longer in the model remain until the directory
                    // changes.
                    if (!mediaByPath.containsKey(key)) {
                        mediaByPath.put(key, new FileMedia(media.getFile()));
                    }
                }
                // Observers are notified on every event, even when nothing was added. This happens
                // while the lock is held, so another thread's getItems waits until they return.
                MediaSetHolder.this.notifyObservers();
            }
        }
    }
}
