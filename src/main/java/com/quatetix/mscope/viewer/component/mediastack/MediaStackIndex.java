/*
 * Indexes the children of one media set for lookup by identifier, by position and by source slide
 * number. The constructor walks getChildren once and fills three collections that no method
 * changes afterwards. Each lookup returns Media.EMPTY instead of null when nothing matches.
 */
package com.quatetix.mscope.viewer.component.mediastack;

import actiontrigger.GlobalMediaIdentifier;

import com.quatetix.mscope.common.mediaset.Media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class MediaStackIndex implements StackSlideLookup
{
	private final Media mediaSet;

	/**
	 * Keyed by each child's getIndex and kept sorted by the TreeMap; a later child with the same
	 * index replaces an earlier one here, while items keeps both.
	 */
	private final Map<Integer, Media> itemsById;
	/**
	 * Maps an identifier to its 0-based position in child order: for children A then B, A maps to
	 * 0 and B to 1. A repeated identifier keeps the later position.
	 */
	private final Map<GlobalMediaIdentifier, Integer> positionByKey;
	private final List<Media> items;

	MediaStackIndex(Media mediaSet)
	{
		this.mediaSet = mediaSet;
		if (mediaSet.hasChildren())
		{
			itemsById = new TreeMap<Integer, Media>();
			positionByKey = new HashMap<GlobalMediaIdentifier, Integer>();
			items = new ArrayList<Media>();
			int position = 0;
			for (Media item : mediaSet.getChildren())
			{
				itemsById.put(item.getIndex(), item);
				positionByKey.put(item.getReference().getIdentifier(), position++);
				items.add(item);
			}
		}
		else
		{
			// Immutable empty collections, so every lookup on a set without children falls through
			// to Media.EMPTY.
			itemsById = Collections.emptyMap();
			positionByKey = Collections.emptyMap();
			items = Collections.emptyList();
		}
	}

	@Override
	public int getSlideCount()
	{
		// Reads the count from the media set itself, not from items.
		return mediaSet.getChildCount();
	}

	@Override
	public int indexOf(GlobalMediaIdentifier key)
	{
		Integer index = positionByKey.get(key);
		return (index != null) ? index : -1;
	}

	@Override
	public Media slideFor(GlobalMediaIdentifier key)
	{
		int index = indexOf(key);
		return (index >= 0) ? getSlide(index) : Media.EMPTY;
	}

	@Override
	public Media getSlide(int index)
	{
		// Accepts 0 to size-1: with three items, both -1 and 3 give Media.EMPTY.
		return (index >= 0) && (items.size() > index) ? items.get(index) : Media.EMPTY;
	}

	@Override
	public Media getSlideByNumber(int sourceSlideNumber)
	{
		final Media item = itemsById.get(sourceSlideNumber);
		return (item != null) ? item : Media.EMPTY;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		MediaStackIndex that = (MediaStackIndex)o;
		// Equality and hash use only mediaSet, so two indexes built from equal sets are equal;
		// MediaStackSelection.equals relies on this when it compares owners.
		return (mediaSet != null) ? mediaSet.equals(that.mediaSet) : (that.mediaSet == null);
	}

	@Override
	public int hashCode()
	{
		return (mediaSet != null) ? mediaSet.hashCode() : 0;
	}
}
