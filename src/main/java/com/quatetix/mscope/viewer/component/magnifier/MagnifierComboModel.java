/*
 * Backs the magnification combo box with a list built from the slide's metadata and keeps its
 * selection in step with the magnifier parameters. The list consists of four fixed presets
 * followed by one entry per metadata level, and it is rebuilt whenever the observed slide changes.
 * Choosing an entry pushes its value through the typed action context, while a parameter change
 * from elsewhere moves the selection to the matching entry. Swing listeners are notified through
 * fireContentsChanged after each such change.
 */
package com.quatetix.mscope.viewer.component.magnifier;

import actiontrigger.Messages;
import actiontrigger.Metadata;
import actiontrigger.MetadataFactory;
import actiontrigger.Pair;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.TileLevel;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.view.BaseView;
import com.quatetix.mscope.imaging.slides.MagnificationType;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class MagnifierComboModel extends BaseView implements ComboBoxModel
{
    private final PropertyContainer<MagnifierParameter> parameters;
    private final ValueSource2<DisplayedSlideDescription> slideSource;
    private final TypedActionContext<Double> context;
    /**
     * Copy-on-write, so listeners can be added or removed while an event is being delivered
     * without disturbing the loop.
     */
    private final List<ListDataListener> listeners =
            new CopyOnWriteArrayList<ListDataListener>();
    /**
     * Replaced as a whole by reload rather than modified in place, so a reader holding the old
     * list keeps a stable snapshot.
     */
    private List<Pair<String, Double>> items = Collections.emptyList();
    private Pair<String, Double> selectedItem;
    /**
     * Presets carry non-positive values that MagnifierCalculator treats specially: 0 selects the
     * metadata's base tile level, and -1 to -3 walk that many child levels from the displayed
     * level.
     */
    private static final List<Pair<String, Double>> PRESET_ITEMS =
            Collections.unmodifiableList(Arrays.asList(
                    new Pair<String, Double>(Messages.format("viewer.views.tools" +
                            ".magnifier.bottom"), 0d),
                    new Pair<String, Double>("+3", -3d),
                    new Pair<String, Double>("+2", -2d),
                    new Pair<String, Double>("+1", -1d)));

    public MagnifierComboModel(
            PropertyContainer<MagnifierParameter> parameters,
            ValueSource2<DisplayedSlideDescription> slideSource,
            TypedActionContext<Double> context)
    {
        this.parameters = parameters;
        this.slideSource = slideSource;
        this.context = context;

        // The observer fields are assigned by their initializers before this constructor body
        // runs, even though they are declared further down, so they are non-null here.
        slideSource.addObserver(slideObserver);
        parameters.addObserver(parameterObserver);

        reload();
    }

    @Override
    public void destroy()
    {
        try
        {
            slideSource.removeObserver(slideObserver);
            slideObserver = null;
            parameters.removeObserver(parameterObserver);
            parameterObserver = null;
            listeners.clear();
        }
        finally
        {
            super.destroy();
        }
    }

    @Override
    public void setSelectedItem(Object item)
    {
        // Reselecting the current entry does nothing, and neither does any object that is not a
        // Pair, so the same value is not applied twice.
        if (!ObjectUtil.nullSafeEquals(selectedItem, item) && item instanceof Pair)
        {
            @SuppressWarnings("unchecked")
            Pair<String, Double> pair = (Pair<String, Double>) item;
            selectedItem = pair;
            // The chosen value is passed on with source "user" before listeners are told of the
            // new selection.
            context.apply(selectedItem.second, "user");
            fireContentsChanged();
        }
    }

    @Override
    public Object getSelectedItem()
    {
        return selectedItem;
    }

    @Override
    public int getSize()
    {
        return items.size();
    }

    @Override
    public Object getElementAt(int index)
    {
        List<Pair<String, Double>> current = items;
        // Out-of-range indices yield null instead of throwing, and reading the field once keeps
        // the size check and the lookup on the same list even if reload swaps it.
        return index < current.size() ? current.get(index) : null;
    }

    @Override
    public void addListDataListener(ListDataListener l)
    {
        listeners.add(l);
    }

    @Override
    public void removeListDataListener(ListDataListener l)
    {
        listeners.remove(l);
    }

    private void fireContentsChanged()
    {
        // With an empty list the event spans 0 to -1; otherwise it covers 0 to Integer.MAX_VALUE.
        ListDataEvent event =
                getSize() == 0 ?
                        new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getSize() - 1) :
                        new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, 0, Integer.MAX_VALUE);

        for(ListDataListener l : listeners)
        {
            try
            {
                l.contentsChanged(event);
            }
            catch(NullPointerException e)
            {
                // NPEs raised inside a combo box UI delegate are ignored
                if(!(e.getStackTrace().length != 0 &&
                        e.getStackTrace()[0].getClassName().contains("ComboBoxUI")))
                {
                    throw e;
                }
            }
        }
    }

    private void reload()
    {
        Metadata meta = slideSource.get2().getMetadata();
        // Identity comparison with MetadataFactory.EMPTY: without slide metadata the list stays
        // empty, so not even the presets are offered.
        if(meta != MetadataFactory.EMPTY)
        {
            List<Pair<String, Double>> newItems =
                    new LinkedList<Pair<String, Double>>(PRESET_ITEMS);

            for(TileLevel l : meta.getLevels())
            {
                newItems.add(new Pair<String, Double>(l.getName(), l.getScale()));
            }
            items = newItems;
        }
        else
        {
            items = Collections.emptyList();
        }

        // Example: a stored -2 resolves to -2 and selects "+2", while a stored 20 resolves to the
        // scale of the nearest level and selects that level's entry.
        selectItem(MagnifierCalculator.resolveMagnification(parameters, meta));
    }

    private void selectItem(double magnification)
    {
        for(Pair<String, Double> i : items)
        {
            // Exact comparison after unboxing; when no entry matches, the previous selection is
            // kept.
            if(i.second == magnification)
            {
                selectedItem = i;
                break;
            }
        }
    }

    private ValueObserver<DisplayedSlideDescription> slideObserver =
            new ValueObserver<DisplayedSlideDescription>()
            {
                @Override
                public void onChanged(
                        ValueSource2<DisplayedSlideDescription> source,
                        DisplayedSlideDescription value)
                {
                    reload();
                    fireContentsChanged();
                }
            };

    private PropertyHolder<MagnifierParameter> parameterObserver =
            new PropertyHolder<MagnifierParameter>()
            {
                @Override
                public void onChanged(
                        PropertyContainer<MagnifierParameter> container,
                        PropertyConditions<MagnifierParameter> conditions)
                {
                    double x;
                    // Picks the parameter the same way MagnifierCalculator and
                    // MagnifierParameterBinding do, from the current slide's magnification type.
                    if(slideSource.get2().getMetadata().getMagnificationType() == MagnificationType.OPTICAL)
                    {
                        x = container.getValue(MagnifierParameter.OPTICAL_PARAMETER);
                    }
                    else
                    {
                        x =container.getValue(MagnifierParameter.DIGITAL_PARAMETER);
                    }
                    // Fires only when the value differs from the current selection; the raw value
                    // is compared without being resolved, so a positive parameter selects only an
                    // entry with exactly that scale.
                    if(selectedItem == null || !ObjectUtil.nullSafeEquals(x, selectedItem.second))
                    {
                        selectItem(x);
                        fireContentsChanged();
                    }
                }
            };
}
