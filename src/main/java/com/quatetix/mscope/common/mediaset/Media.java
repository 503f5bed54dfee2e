package com.quatetix.mscope.common.mediaset;

import actiontrigger.MediaReference;

import java.net.URL;
import java.util.Collections;

/**
 * Represents a single media object, such as an image.
 *
 */
public interface Media extends Comparable<Media> {

	/**
	 * Null object for "no media": no thumbnail URL (null), empty title and description, index 0
	 * and no children.
	 */
	Media EMPTY = new Media(){

		@Override
		public MediaReference getReference() {
			return MediaReference.EMPTY;
		}

		@Override
		public URL getThumbnailUrl() {
			// Callers must handle a null thumbnail for this instance.
			return null;
		}

		@Override
		public String getTitle() {
			return "";
		}

		@Override
		public String getDescription() {
			return "";
		}

		@Override
		@SuppressWarnings("unchecked")
		public <C extends Comparable<C>> AttributeValue<C> getAttribute(final AttributeKey<C> key) {
			// The unchecked cast lets one shared AttributeValue.EMPTY serve every value type C.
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
		public Iterable<Media> getChildren() {
			// Immutable empty list, shared across calls.
			return Collections.emptyList();
		}

		// Orders by hash code only, so distinct media with equal hash codes compare as 0.
		public int compareByHashCode(final Media reference) {
			return this.hashCode() - reference.hashCode();
		}

		@Override
		public int compareTo(final Media o) {
			return this.compareByHashCode(o);
		}
	};

	/**
	 * Returns the reference of this media object.
	 *
	 * @return the reference
	 */
	MediaReference getReference();

	/**
	 * Returns the URL that can be used to access a thumbnail image for this media object.
	 *
	 * @return a thumbnail-size representation of the media
	 */
	URL getThumbnailUrl();

	/**
	 * Returns this media object's title.
	 *
	 * @return the title
	 */
	String getTitle();

	/**
	 * Returns this media object's description.
	 *
	 * @return the description
	 */
	String getDescription();

	/**
	 * Retrieves a value for the specified attribute type.
	 * @param key the attribute type definition for which to retrieve a value
	 * @param <C> the type of value instance stored
	 * @return the result
	 */
	<C extends Comparable<C>> AttributeValue<C> getAttribute(final AttributeKey<C> key);
	
	/**
	 * Returns an index useful for determining the order of media objects contained in a media group.
	 *
	 * @return the index value
	 */
	int getIndex();

	/**
	 * Returns true if this object has children.
	 *
	 * @return whether this object has children.
	 */
	boolean hasChildren();

	/**
	 * Returns the number of children this object has.
	 *
	 * @return the child count
	 */
	int getChildCount();

	/**
	 * Returns the children contained by this object, or an empty {@link Iterable} if none.
	 *
	 * @return the list of children.
	 */
	Iterable<Media> getChildren();
}
