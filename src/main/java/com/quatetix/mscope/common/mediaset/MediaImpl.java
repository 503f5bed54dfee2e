package com.quatetix.mscope.common.mediaset;

import actiontrigger.MediaReference;

import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stores information for a single media object.
 *
 */
public class MediaImpl implements Media {
	private static final List<String> EMPTY_LIST = Collections.emptyList();

	private final MediaReference reference;
	private final URL thumbnailUrl;
	private final String title;
	private final String description;
	private final boolean flagged;
	private final int index;
	/**
	 * Keeps children in the order addChild was called.
	 */
	private final List<Media> children = new LinkedList<>();
	/**
	 * Insertion-ordered, so toString lists attributes in the order they were first set.
	 */
	private final Map<AttributeKey, AttributeValue> attributes = new LinkedHashMap<>();

	/**
	 * @param reference the reference for the object
	 * @param thumbnailUrl the url to the thumbnail for the object
	 * @param title a human-readable title for the object
	 * @param description the object's description
	 * @param flagged a flag indicating whether the object is "flagged"
	 */
    public MediaImpl(final MediaReference reference, final URL thumbnailUrl, final String title, final String description, final boolean flagged) {
    	// Index -1 marks media created without an explicit order index.
    	this(reference, thumbnailUrl, title, description, -1, flagged);
    }

	/**
	 * @param reference the reference for the object
	 * @param thumbnailUrl the url to the thumbnail for the object
	 * @param title a human-readable title for the object
	 * @param description the object's description
	 * @param index an integer attribute that can later be used to order the items
	 * @param flagged a flag indicating whether the object is "flagged"
	 */
	public MediaImpl(final MediaReference reference, final URL thumbnailUrl, final String title, final String description, final int index, final boolean flagged) {
		// Only the thumbnail URL is required. Reference, title and description may be null.
		if (thumbnailUrl == null) {
			throw new IllegalArgumentException("Thumbnail URL cannot be null");
		}

		this.reference = reference;
		this.thumbnailUrl = thumbnailUrl;
		this.description = description;
		this.title = title;
		this.flagged = flagged;
		this.index = index;

	}


	@Override
	public MediaReference getReference() {
		return this.reference;
	}

	@Override
	public URL getThumbnailUrl() {
		return this.thumbnailUrl;
	}

	@Override
	public String getTitle() {
		// A null title is reported as "", matching Media.EMPTY.
		return (this.title != null) ? this.title : "";
	}

	@Override
	public String getDescription() {
		return (this.description != null) ? this.description : "";
	}

	@Override
	@SuppressWarnings("unchecked")
	public <C extends Comparable<C>> AttributeValue<C> getAttribute(final AttributeKey<C> key) {
		// Returns null for a key that was never set, unlike Media.EMPTY, which returns
		// AttributeValue.EMPTY.
		return this.attributes.get(key);
	}

	@SuppressWarnings("unchecked")
	public <C extends Comparable<C>> void setAttribute(final AttributeKey<C> key, final C value) {
		// Setting a key again replaces its value but keeps the key's original position in the
		// insertion-ordered map.
		this.attributes.put(key, key.createValue(value));
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public boolean hasChildren() {
		return(!this.children.isEmpty());
	}

	@Override
	public int getChildCount() {
		return this.children.size();
	}

	@Override
	public Iterable<Media> getChildren() {
		// Returns the internal list itself, not a copy.
		return this.children;
	}

	public void addChild(final Media child) {
		this.children.add(child);
	}

	/**
	 * Override the equals method
	 *
	 * @param o the object to which {@code this} object will be compared
	 * @return {@code true} if the objects contain the same value, otherwise {@code false}
	 */
	@Override
	public boolean equals(final Object o) {
		if(this == o) {
			return true;
		}

		// Only MediaImpl instances can be equal. Title, URL, flag, index, attributes and children
		// are ignored, and only the reference decides.
		if(!(o instanceof MediaImpl)) {
			return false;
		}

		final MediaImpl that = (MediaImpl)o;

		if (this.reference != null ? !this.reference.equals(that.reference) : that.reference != null) {
			return false;
		}

		return true;
	}

	/**
	 * Override hashCode method
	 *
	 * @return An <code >int </code > value indicating the hash code value for this Media instance.
	 */
	@Override
	public int hashCode() {
		// Consistent with equals: a null reference hashes to 0.
		return (reference != null) ? reference.hashCode() : 0;
	}

	public int compareByReference(final Media o) {
		// Requires a non-null reference on this instance.
		return this.reference.compareTo(o.getReference());
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("MediaImpl {");
		// Prints the raw fields, so a null title or description shows as "null" here, though the
		// getters return "".
		sb.append("title: '").append(title).append('\'');
		sb.append(", description: '").append(description).append('\'');
		sb.append(", mediaReference: ").append(reference);
		sb.append(", thumbnailUrl: ").append(thumbnailUrl);
		sb.append(", attributes: ").append(attributes);
		sb.append('}');

		return sb.toString();
	}

	@Override
	public int compareTo(final Media o) {
		return compareByReference(o);
	}
}
