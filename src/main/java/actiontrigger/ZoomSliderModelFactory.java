/*
 * Builds Swing range models for zoom sliders. Each model observes the navigation's layer and the
 * slide shown, and runs update on every change. update rebuilds the descriptor's levels and the
 * labels when the metadata object changes. It then moves the value to the layer's zoom, clamped to
 * the label range. A following flag set during update tells the change event how to label the
 * change. Model observers are told only when the levels change.
 */
package actiontrigger;

import com.quatetix.mscope.common.OS;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;
import com.quatetix.mscope.viewer.component.navigation.zoom.DestroyableZoomSliderModel;
import com.quatetix.mscope.viewer.component.navigation.zoom.ZoomSliderChangeEvent;
import com.quatetix.mscope.viewer.component.navigation.zoom.ZoomSliderDescriptor;
import com.quatetix.mscope.viewer.component.navigation.zoom.ZoomSliderModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Makes the models of zoom sliders: the range is that of the zoom levels of the slide shown, the
 * labels are the levels' names and the value follows the zoom of the navigation. A change made by
 * the user is announced with a {@link ZoomSliderChangeEvent} of type DOWNWARD_CHANGE once the
 * slider is let go; changes that follow the navigation are UPWARD_CHANGE.
 */
public final class ZoomSliderModelFactory
{
    private ZoomSliderModelFactory()
    {
    }

    /**
     * @param navigationModel the navigation of the view whose zoom is shown
     * @param slideSource     the slide shown
     * @param descriptor      the slider's scale, given the zoom levels of the slide
     * @param zoomEnabled     true for free zoom: the values are zooms as {@code zoomToScale} takes them
     *                        (the magnification of an optical slide, the scale of a digital one);
     *                        false for zoom levels: the values are magnifications
     * @param os              the operating system
     */
    public static DestroyableZoomSliderModel create(PropertyContainer<NavigationParameter> navigationModel,
        ValueSource2<DisplayedSlideDescription> slideSource, ZoomSliderDescriptor descriptor, boolean zoomEnabled, OS os)
    {
        return new SliderModel(navigationModel, slideSource, descriptor, zoomEnabled);
    }

    private static class SliderModel extends DefaultBoundedRangeModel implements DestroyableZoomSliderModel
    {
        private final PropertyContainer<NavigationParameter> navigationModel;
        private final ValueSource2<DisplayedSlideDescription> slideSource;
        private final ZoomSliderDescriptor descriptor;
        private final boolean zoomEnabled;
        private final ValueObserverList<ZoomSliderModel> observers = new ValueObserverList<ZoomSliderModel>();
        /**
         * It is volatile because getLabelEntries reads it without update's lock. update swaps in a
         * new unmodifiable list rather than editing the old one.
         */
        private volatile List<Pair<Integer, String>> labels = Collections.emptyList();
        /**
         * The metadata the labels were built from. It is compared by identity, so even an equal
         * new object rebuilds the levels.
         */
        private Metadata metadata;
        /**
         * True only while update sets the range, so fireStateChanged can tell a change that
         * follows the navigation from one made by the user.
         */
        private boolean following;

        SliderModel(PropertyContainer<NavigationParameter> navigationModel, ValueSource2<DisplayedSlideDescription> slideSource,
            ZoomSliderDescriptor descriptor, boolean zoomEnabled)
        {
            this.navigationModel = navigationModel;
            this.slideSource = slideSource;
            this.descriptor = descriptor;
            this.zoomEnabled = zoomEnabled;
            navigationModel.addObserver(navigationListener);
            slideSource.addObserver(slideListener);
            // The first update runs here, so the labels, range and value are set before the model
            // is returned.
            update();
        }

        @Override
        public void destroy()
        {
            slideSource.removeObserver(slideListener);
            navigationModel.removeObserver(navigationListener);
            observers.destroy();
        }

        @Override
        public Iterable<Pair<Integer, String>> getLabelEntries()
        {
            return labels;
        }

        @Override
        public void addObserver(Observer2<ZoomSliderModel> observer)
        {
            observers.addObserver(observer);
        }

        @Override
        public void removeObserver(Observer2<ZoomSliderModel> observer)
        {
            observers.removeObserver(observer);
        }

        /**
         * @return the zoom value of a level or layer, as the slider sends it
         */
        private double valueOf(double magnification, double scale, MagnificationType type)
        {
            // Only free zoom on a digital slide uses the scale. A level with magnification 20 and
            // scale 0.5 gives 0.5 there, and 20 for an optical slide or with free zoom off.
            return zoomEnabled && type == MagnificationType.DIGITAL ? scale : magnification;
        }

        private synchronized void update()
        {
            Layer layer = navigationModel.getValue(NavigationParameter.virtualLayerParam);
            // Without a layer, or with NO_LAYER, the levels come from the slide description
            // instead.
            Metadata current = layer != null && layer != MetadataFactory.NO_LAYER ? layer.getMetadata() : slideSource.get2().getMetadata();
            boolean levelsChanged = current != metadata;
            if (levelsChanged)
            {
                metadata = current;
                List<Double> values = new ArrayList<Double>();
                for (Level level : current.getLevels())
                {
                    values.add(valueOf(level.getMagnification(), level.getScale(), current.getMagnificationType()));
                }
                double[] array = new double[values.size()];
                for (int i = 0; i < array.length; i++)
                {
                    array[i] = values.get(i);
                }
                // The levels are set before the toSliderValue calls below, which convert with the
                // descriptor's scale for these levels.
                descriptor.setLevels(array);
                List<Pair<Integer, String>> entries = new ArrayList<Pair<Integer, String>>();
                for (Level level : current.getLevels())
                {
                    entries.add(new Pair<Integer, String>(
                        descriptor.toSliderValue(valueOf(level.getMagnification(), level.getScale(), current.getMagnificationType())),
                        level.getName()));
                }
                labels = Collections.unmodifiableList(entries);
            }
            // Both bounds start at 0, so the range always includes 0. With no levels the range is
            // 0 to 0.
            int maximum = 0;
            int minimum = 0;
            for (Pair<Integer, String> entry : labels)
            {
                maximum = Math.max(maximum, entry.first);
                minimum = Math.min(minimum, entry.first);
            }
            // Without a layer the current value is kept and only clamped into the new range.
            int value = getValue();
            if (layer != null && layer != MetadataFactory.NO_LAYER)
            {
                value = descriptor.toSliderValue(valueOf(layer.getMagnification(), layer.getScale(), current.getMagnificationType()));
            }
            // setRangeProperties would widen the range to hold an outside value. Clamping keeps
            // the range at the labels' extent, so labels at 0 and 80 with a layer giving 95 set
            // 80.
            value = Math.max(minimum, Math.min(maximum, value));
            following = true;
            try
            {
                // The extent is 0, and the adjusting flag is passed through unchanged, so an
                // update during a drag does not end the drag.
                setRangeProperties(value, 0, minimum, maximum, getValueIsAdjusting());
            }
            finally
            {
                // Reset in finally, so an exception from a listener does not leave later user
                // changes reported as UPWARD_CHANGE.
                following = false;
            }
            if (levelsChanged)
            {
                // Observers are told after the range is set, so the labels they read match the new
                // range.
                observers.notifyObservers(this);
            }
        }

        @Override
        protected void fireStateChanged()
        {
            // following takes precedence over the adjusting flag, so a change pushed by update
            // during a drag still reads as UPWARD_CHANGE.
            ZoomSliderChangeEvent.EventType type = following ? ZoomSliderChangeEvent.EventType.UPWARD_CHANGE
                : getValueIsAdjusting() ? ZoomSliderChangeEvent.EventType.ADJUSTING : ZoomSliderChangeEvent.EventType.DOWNWARD_CHANGE;
            ChangeEvent event = new ZoomSliderChangeEvent(type, this);
            // One event is built and handed to every listener, in place of the plain ChangeEvent
            // of the base class.
            for (ChangeListener listener : getChangeListeners())
            {
                listener.stateChanged(event);
            }
        }

        private final PropertyHolder<NavigationParameter> navigationListener = new PropertyHolder<NavigationParameter>()
        {
            @Override
            public void onChanged(PropertyContainer<NavigationParameter> container, PropertyConditions<NavigationParameter> changes)
            {
                // Only layer changes count, and none while the user drags, so the navigation does
                // not pull the thumb from under the pointer.
                if (changes.matches(NavigationParameter.virtualLayerParam) && !getValueIsAdjusting())
                {
                    update();
                }
            }
        };

        private final ValueObserver<DisplayedSlideDescription> slideListener = new ValueObserver<DisplayedSlideDescription>()
        {
            @Override
            public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value)
            {
                // A new slide can bring new metadata even when the layer is unchanged or absent.
                update();
            }
        };
    }
}
