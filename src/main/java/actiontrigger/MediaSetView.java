package actiontrigger;

import com.quatetix.mscope.common.mediaset.AttributeKey;
import com.quatetix.mscope.common.mediaset.Media;

import java.util.Collections;

/**
 * Provides view access to a media set.
 *
 */
public interface MediaSetView {
    MediaSetView EMPTY = new MediaSetView() {
        @Override
        public NamedParameters getState() {
            return NamedParameters.EMPTY;
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public boolean contains(GlobalMediaIdentifier uid) {
            return false;
        }

        @Override
        public int size() {
            return 0;
        }

        @Override
        public Iterable<Media> getItems() {
            return Collections.emptyList();
        }

        @Override
        public Media getItem(GlobalMediaIdentifier uid) {
            // Returns Media.EMPTY for any id, never null, even though contains() is false.
            return Media.EMPTY;
        }

        @Override
        public AttributeKey getFirst() {
            // getFirst and getLast both return AttributeKey.NONE, never null.
            return AttributeKey.NONE;
        }

        @Override
        public AttributeKey getLast() {
            return AttributeKey.NONE;
        }

        @Override
        public Iterable<AttributeKey> getCategories() {
            return Collections.emptyList();
        }

        @Override
        public Iterable<AttributeKey> getGroups() {
            return Collections.emptyList();
        }

        @Override
        public String getName() {
            return "";
        }
    };

    /**
     * Return state associated with this media set.
     * @return state of the media set
     */
    NamedParameters getState();

    /**
     * Return whether this media set is ready for use.
     * @return <code>true</code> if the media set is ready
     */
    boolean isReady();

    /**
     * Return whether this media set contains the supplied media UID.
     * @param uid ID of interest
     * @return <code>true</code> if this media set contains the specified media UID
     */
    boolean contains(GlobalMediaIdentifier uid);

    /**
     * Return number of media in this media set.
     * @return number of media
     */
    int size();

    /**
     * Return an iterable view of all the media in this media set.
     * @return an iterable view of all the media in this media set.
     */
    Iterable<Media> getItems();

    /**
     * Return the media associated with the specified ID.
     * @param uid ID of interest
     * @return the media with the specified ID
     */
    Media getItem(GlobalMediaIdentifier uid);

    /**
     * Return the first available category
     * @return first category
     */
    AttributeKey getFirst();

    /**
     * Return the last available category
     * @return last category
     */
    AttributeKey getLast();

    /**
     * Return all the categories of this media set.
     * @return Iterable of all categories in this media set
     */
    Iterable<AttributeKey> getCategories();

    /**
     * Return all the groups of this media set.
     * @return Iterable of all groups in this media set
     */
    Iterable<AttributeKey> getGroups();

    /**
     * Return name of media set.
     * @return the media set name
     */
    String getName();
}
