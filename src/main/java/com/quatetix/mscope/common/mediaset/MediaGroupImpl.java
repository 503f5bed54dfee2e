/*
 * Holds a titled group of media kept sorted by two attribute keys, plus a set of reference keys.
 * Media go into a TreeSet ordered by ReferenceComparator, so iteration follows that order.
 * getReferences and getMedias return read-only views, and addReference, addMedia and setTitle
 * mutate the group in place.
 */
package com.quatetix.mscope.common.mediaset;

import com.quatetix.mscope.common.util.ObjectUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Represents a grouping of media.
 *
 */
public class MediaGroupImpl implements MediaGroup {
	
	private final AttributeKey leftReference;
	private final AttributeKey rightReference;
	private final Set<AttributeKey> references = new HashSet<>();
	private final SortedSet<Media> medias;
	private String title;

	public MediaGroupImpl(final AttributeKey leftReference, final AttributeKey rightReference) {
		this.leftReference = leftReference;
		this.rightReference = rightReference;
		this.medias = new TreeSet<>(new ReferenceComparator(leftReference, rightReference));
		// Only the right key is put in the references set at construction; the left key is added
		// only if a caller passes it to addReference.
		this.references.add(rightReference);
	}

	@Override
	public Iterable<AttributeKey> getReferences() {
		return Collections.unmodifiableSet(references);
	}

	public void addReference(final AttributeKey reference) {
		this.references.add(reference);
	}

	@Override
    public AttributeKey getLeftReference() {
	    return leftReference;
    }

	@Override
    public AttributeKey getRightReference() {
	    return rightReference;
    }

	@Override
	public Iterable<Media> getMedias() {
		// This is a live read-only view, so media added later through addMedia show up in an
		// iterator obtained afterwards.
		return Collections.unmodifiableSet(this.medias);
	}

	/**
	 * TreeSet treats a comparator result of 0 as a duplicate, so a media object that compares
	 * equal to one already stored is not added.
	 */
	public void addMedia(final Media thumbnail) {
		this.medias.add(thumbnail);
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	private static class ReferenceComparator implements Comparator {
		private final AttributeKey firstReference;
		private final AttributeKey secondReference;

		private ReferenceComparator(final AttributeKey firstReference, final AttributeKey secondReference) {
			this.firstReference = firstReference;
			this.secondReference = secondReference;
		}

        /**
         * Passes the values of the first key, then the second key, then the two media themselves
         * to ObjectUtil.compareTriple, which produces the ordering.
         */
        public int compareMedia(final Media o1, final Media o2) {
			return ObjectUtil.compareTriple(
						o1.getAttribute(firstReference), o2.getAttribute(firstReference),
						o1.getAttribute(secondReference), o2.getAttribute(secondReference),
						o1, o2
					);
        }
		@Override
        @SuppressWarnings("unchecked")
		public int compare(final Object o1, final Object o2) {
			// The comparator is raw, so any element that is not a Media fails here with a
			// ClassCastException.
			return compareMedia((Media)o1, (Media)o2);
		}
	}
}
