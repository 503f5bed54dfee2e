/*
 * Read-only view of a parsed media group. Top-level items are kept in order for iteration and
 * size. A separate map indexes those items and their direct children by identifier for contains
 * and getItem. The category and group lists are filtered from the full attribute key list on first
 * request, then cached.
 */
package com.quatetix.mscope.viewer.context.application.impl.mediaset;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.MediaSetView;
import actiontrigger.NamedParameters;

import com.quatetix.mscope.common.mediaset.AttributeKey;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.mediaset.MediaGroup;
import com.quatetix.mscope.common.util.IterableUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class ParsedMediaSet implements MediaSetView
{
    private final NamedParameters mediaSetId;
    private final List<Media> entries;
    private final AttributeKey primaryCategory;
    private final AttributeKey secondaryCategory;
    private final Iterable<AttributeKey> categories;
    private final String name;

    /**
     * Children are indexed as well, so lookups find nested items that getItems and size do not
     * count. For example, one item with two children gives size 1, while contains is true for all
     * three identifiers.
     */
    private final Map<GlobalMediaIdentifier, Media> entriesByKey = new HashMap<GlobalMediaIdentifier, Media>();

    /**
     * Null means the list has not been computed yet; each one is filled at most once by its
     * getter.
     */
    private Iterable<AttributeKey> visibleCategories = null;
    private Iterable<AttributeKey> hiddenCategories = null;

    ParsedMediaSet(NamedParameters mediaSetId, MediaGroup group)
    {
        // The group's left reference becomes the primary category (getFirst) and its right
        // reference the secondary one (getLast).
        this(mediaSetId, group.getMedias(), group.getLeftReference(), group.getRightReference(), group.getReferences(), group.getTitle());
    }

    ParsedMediaSet(NamedParameters mediaSetId, Iterable<Media> entries, AttributeKey primaryCategory,
        AttributeKey secondaryCategory, Iterable<AttributeKey> categories, String name)
    {
        this.mediaSetId = mediaSetId;
        this.primaryCategory = primaryCategory;
        this.secondaryCategory = secondaryCategory;
        this.categories = categories;
        this.name = name;
        // The constructor walks the entries iterable a second time below, so the caller must pass
        // one that can be iterated more than once.
        this.entries = IterableUtils.toArrayList(entries);
        for (Media media : entries) {
            // Only one level of children is indexed. A later item or child with the same
            // identifier overwrites the earlier one in the map.
            entriesByKey.put(media.getReference().getIdentifier(), media);
            if (media.hasChildren()) {
                for (Media child : media.getChildren()) {
                    entriesByKey.put(child.getReference().getIdentifier(), child);
                }
            }
        }
    }

    @Override
    public NamedParameters getState()
    {
        return mediaSetId;
    }

    @Override
    public boolean isReady()
    {
        // A set with no top-level items reports not ready, even though it was parsed without
        // error.
        return ! entries.isEmpty();
    }

    @Override
    public boolean contains(GlobalMediaIdentifier key)
    {
        return entriesByKey.containsKey(key);
    }

    @Override
    public int size()
    {
        return entries.size();
    }

    @Override
    public Iterable<Media> getItems()
    {
        return entries;
    }

    @Override
    public Media getItem(GlobalMediaIdentifier key)
    {
        Media result = entriesByKey.get(key);
        // A missing key gives Media.EMPTY, never null.
        return result != null ? result : Media.EMPTY;
    }

    @Override
    public AttributeKey getFirst()
    {
        return primaryCategory;
    }

    @Override
    public AttributeKey getLast()
    {
        return secondaryCategory;
    }

    @Override
    public Iterable<AttributeKey> getCategories()
    {
        // Keeps the keys whose isCategory is true, in their original order, and reuses this list
        // on later calls.
        if (visibleCategories == null) {
            List<AttributeKey> categoryList = new LinkedList<AttributeKey>();
            for (AttributeKey category : categories) {
                if (category.isCategory()) {
                    categoryList.add(category);
                }
            }
            visibleCategories = categoryList;
        }
        return visibleCategories;
    }

    @Override
    public Iterable<AttributeKey> getGroups()
    {
        // Same approach using isGroup. The two tests are independent, so one key may show up in
        // both lists or in neither.
        if (hiddenCategories == null) {
            List<AttributeKey> categoryList = new LinkedList<AttributeKey>();
            for (AttributeKey category : categories) {
                if (category.isGroup()) {
                    categoryList.add(category);
                }
            }
            hiddenCategories = categoryList;
        }
        return hiddenCategories;
    }

    @Override
    public String getName()
    {
        return name;
    }
}
