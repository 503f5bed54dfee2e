/*
 * Pairs a slide lookup with the slide it resolves for a key, and works out that slide's position
 * lazily. The slide is resolved once, in the constructor.
 */
package com.quatetix.mscope.viewer.component.mediastack;

import actiontrigger.GlobalMediaIdentifier;

import com.quatetix.mscope.common.mediaset.Media;

class MediaStackSelection implements StackSelection
{
	private final StackSlideLookup owner;
	private final Media mediaSet;
	/**
	 * -1 means the position has not been computed yet.
	 */
	private transient int cachedIndex = -1;

	MediaStackSelection(StackSlideLookup owner, GlobalMediaIdentifier key)
	{
		this.owner = owner;
		this.mediaSet = owner.slideFor(key);
	}

	@Override
	public StackSlideLookup getStack()
	{
		return owner;
	}

	@Override
	public Media getMediaSet()
	{
		return mediaSet;
	}

	@Override
	public int getIndex()
	{
		// If indexOf returns -1, the cache stays unset and the lookup runs again on the next call.
		if (cachedIndex < 0)
		{
			cachedIndex = owner.indexOf(mediaSet.getReference().getIdentifier());
		}
		return cachedIndex;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		MediaStackSelection that = (MediaStackSelection)o;
		// Both the slide and the lookup must be equal; the lookup uses its own equals, which for
		// MediaStackIndex compares media sets.
		return ((mediaSet != null) ? mediaSet.equals(that.mediaSet) : (that.mediaSet == null)) &&
				((owner != null) ? owner.equals(that.owner) : (that.owner == null));
	}

	@Override
	public int hashCode()
	{
		int result = (owner != null) ? owner.hashCode() : 0;
		result = 31 * result + ((mediaSet != null) ? mediaSet.hashCode() : 0);
		return result;
	}
}
