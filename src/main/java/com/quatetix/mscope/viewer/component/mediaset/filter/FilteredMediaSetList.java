package com.quatetix.mscope.viewer.component.mediaset.filter;

import actiontrigger.MediaSetView;
import actiontrigger.ObservableCollection;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.SingleAttributeComparator;
import actiontrigger.TwoAttributeComparator;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.mediaset.AttributeKey;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.util.IterableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A media set based list that has been optionally filtered and sorted via a
 * combination of the property model and media set. This list contains values
 * based on this state and is not dynamic. Changes to the underlying media set
 * or the sort filter model are reflected by a change to the state of this list
 * after one or both of these values changes.
 */
public class FilteredMediaSetList extends ObservableCollection {
    private final ValueSource2<MediaSetView> mediaSetProvider;
    private final PropertyContainer<MediaSetFilterParameter> sortFilterModel;
    /**
     * Reload replaces this reference with a new list and never changes an old one, so a list or
     * iterator already handed out stays as it was.
     */
    private List<Media> items = Collections.emptyList();

    public FilteredMediaSetList(final ValueSource2<MediaSetView> mediaSetProvider, 
    		final PropertyContainer<MediaSetFilterParameter> sortFilterModel) {
        this.mediaSetProvider = mediaSetProvider;
        this.sortFilterModel = sortFilterModel;
        // The observer fields are set by instance initializers, which run before this constructor
        // body even though the fields are declared further down.
        mediaSetProvider.addObserver( mediaSetObserver );
        sortFilterModel.addObserver( modelObserver );
        // Fills the list from the current state so it can be read before any change notice
        // arrives.
        reload();
    }

    @Override
	public void destroy() {
        // The finally block makes sure the base class teardown runs even if removing an observer
        // throws. Clearing the fields lets go of the anonymous observers, which hold a reference
        // to this list.
        try {
            mediaSetProvider.removeObserver( mediaSetObserver );
            mediaSetObserver = null;
            sortFilterModel.removeObserver( modelObserver );
            modelObserver = null;
        } finally {
            super.destroy();
        }
    }
    
    public Iterable<Media> getItems() {
        return items;
    }

    public boolean contains(Media media) {
        return items.contains(media);
    }

    @Override
    public int size2() {
        return items.size();
    }

    /**
     * Any index out of range, including a negative one, returns errorValue instead of throwing.
     */
    public Media get(int index, Media errorValue) {
        // Reading items into a local once means the bounds check and the get use the same list,
        // even if a reload swaps it in between.
        final List<Media> aList = items;
        if (index < 0 || index >= aList.size()) {
            return errorValue;
        }
        return aList.get(index);
    }

    @Override
    public Iterator<Media> iterator() {
        return items.iterator();
    }

    /**
     * Rebuilds the whole snapshot on every media set or model change, and fires a change even when
     * the result is the same as before.
     */
    private void reload() {
        final MediaSetView mediaSet = mediaSetProvider.get2();
        List<Media> itemList;
        final MediaSetFilter filter = sortFilterModel
                .getValue(MediaSetFilterParameter.attributeFilterKey);

        // Ensure that this list contains those elements that match the
        // filter if it is not the default and then pick out the sorted
        // elements if a valid sorting maybe used.
        if (filter != MediaSetFilter.NONE) {
            final List<Media> filteredItems = new LinkedList<Media>();
            for (Media item : mediaSet.getItems()) {
                if (filter.matches(item)) {
                    filteredItems.add(item);
                }
            }
            itemList = new ArrayList<Media>(filteredItems);
        } else {
            // not filtering
            itemList = IterableUtils.toArrayList(mediaSet.getItems());
        }

        // The set's first attribute is the primary key. The model's sorting attribute is the
        // secondary key, and the set's last attribute takes its place only when no sorting
        // attribute is selected.
        final Comparator<Media> comparator = createComparator(mediaSet
                .getFirst(), sortFilterModel
                .getValue(MediaSetFilterParameter.sortingAttributeKey), mediaSet.getLast());
        // With no comparator the items keep the order the media set returned, after filtering.
        if (comparator != null) {
            Collections.sort(itemList, comparator);
        }
        this.items = itemList;
        fireChanged();
    }
    
    /**
     * Examples: first A, sort noSelection, last L gives a two-key sort on A then L. First not
     * selected and sort B gives a one-key sort on B. Nothing selected gives null.
     */
    private static Comparator<Media> createComparator( 
    		AttributeKey firstPreference, AttributeKey secondPreference, AttributeKey defaultValue ) {
        // sort by first priority, second priority and the default attribute
        boolean hasPrimaryPriority = isSelected( firstPreference );
        boolean hasSecondaryPriority = isSelected( secondPreference );
        if (! hasSecondaryPriority && isSelected( defaultValue )) {
            hasSecondaryPriority = true;
            secondPreference = defaultValue;
        }
        // Determine what we will be using
        if (hasPrimaryPriority && hasSecondaryPriority) {
        	return new TwoAttributeComparator(firstPreference, secondPreference);
        } else if (hasPrimaryPriority) {
        	return new SingleAttributeComparator<Media>(firstPreference);
        } else if (hasSecondaryPriority) {
        	return new SingleAttributeComparator<Media>(secondPreference);
        }else{
        	return null;
        }
    }

    /**
     * null, AttributeKey.NONE and noSelection all count as "no attribute".
     */
    private static boolean isSelected( final AttributeKey key ) {
        return key != null && key != AttributeKey.NONE
        	&& key != MediaSetFilterParameter.noSelection;
    }

    // untyped overrides of the base class, delegating to the typed methods
    @Override
    public Object get(int index, Object errorValue) {
        // Any argument that is not a Media throws ClassCastException here.
        return get(index, (Media) errorValue);
    }

    @Override
    public boolean contains(Object item) {
        return contains((Media) item);
    }

    @Override
    public Object get2() {
        return getItems();
    }

    private ValueObserver<MediaSetView> mediaSetObserver = new ValueObserver<MediaSetView>() {
            @Override
			public void onChanged(final ValueSource2<MediaSetView> candidate, final MediaSetView changed) {
            	reload();
            }
        };

    private PropertyHolder<MediaSetFilterParameter> modelObserver = new PropertyHolder<MediaSetFilterParameter>() {
            @Override
			public void onChanged(PropertyContainer<MediaSetFilterParameter> container,
            		PropertyConditions<MediaSetFilterParameter> changes) {
            	reload();
            }
        };

}
