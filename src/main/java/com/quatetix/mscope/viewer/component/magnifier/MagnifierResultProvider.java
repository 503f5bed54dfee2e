/*
 * Publishes the magnifier's image request: a fixed-size region at the mouse position, taken at the
 * level that the parameters select. It observes the mouse location, the parameters, the slide
 * description, the frame and an enabled flag, and a change to any of them rebuilds the request in
 * updateRequest. Observers are notified only when the rebuilt request differs from the previous
 * one, and the current value is read through get2 or getRequest.
 */
package com.quatetix.mscope.viewer.component.magnifier;

import actiontrigger.Frame2;
import actiontrigger.GridNode;
import actiontrigger.ImageRequest;
import actiontrigger.ImageRequestValue;
import actiontrigger.Layer;
import actiontrigger.MediaReference;
import actiontrigger.ObservableValue;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.TileLevel;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;

class MagnifierResultProvider extends ObservableValue
{
    private final PropertyContainer<MagnifierParameter> parameters;
    private final ValueSource2<MouseLocation> mouseLocation;
    private final ValueSource2<DisplayedSlideDescription> slideDescription;
    private final ValueSource2<Frame2> frame;
    private final ValueSource2<Boolean> enabled;
    /**
     * Starts as NONE; the constructor's call to updateRequest sets the first computed value.
     */
    private ImageRequest request = ImageRequest.NONE;
    /**
     * Pixel size of each requested image; the component also sizes its display to it.
     */
    public static final PixelDimension DEFAULT_SIZE =
            new PixelDimension(300, 300);

    public MagnifierResultProvider(
            ValueSource2<MouseLocation> mouseLocation,
            PropertyContainer<MagnifierParameter> parameters,
            ValueSource2<DisplayedSlideDescription> slideDescription,
            ValueSource2<Frame2> frame,
            ValueSource2<Boolean> enabled)
    {
        this.mouseLocation = mouseLocation;
        this.parameters = parameters;
        this.slideDescription = slideDescription;
        this.frame = frame;
        this.enabled = enabled;

        // The observer fields are initialized before this body runs, despite being declared below,
        // so real listeners are registered here.
        mouseLocation.addObserver(mouseObserver);
        parameters.addObserver(parameterObserver);
        slideDescription.addObserver(slideObserver);
        frame.addObserver(frameObserver);
        enabled.addObserver(enabledObserver);

        // Computes the starting request from the current inputs, so the value is correct before
        // any of them changes.
        updateRequest();
    }

    @Override
    public void destroy()
    {
        try
        {
            mouseLocation.removeObserver(mouseObserver);
            // Nulling each field after removal drops this object's reference to the anonymous
            // observer.
            mouseObserver = null;
            parameters.removeObserver(parameterObserver);
            parameterObserver = null;
            slideDescription.removeObserver(slideObserver);
            slideObserver = null;
            frame.removeObserver(frameObserver);
            frameObserver = null;
            enabled.removeObserver(enabledObserver);
            enabledObserver = null;
        }
        finally
        {
            super.destroy();
        }
    }

    public ImageRequest getRequest()
    {
        return request;
    }

    @Override
    public Object get2()
    {
        return getRequest();
    }

    private void updateRequest()
    {
        MouseLocation ml = mouseLocation.get2();
        DisplayedSlideDescription s = slideDescription.get2();
        Frame2 f = frame.get2();
        Boolean en = enabled.get2();

        ImageRequest temp;
        // A request is built only when the mouse location is set, the frame passes the NONE check,
        // the slide description is not the default, its media reference is not EMPTY and the
        // enabled flag is true; a failed check yields NONE.
        if(ml != MouseLocation.NO_MOUSE_LOCATION &&
                f != ImageRequest.NONE &&
                s != DisplayedSlideDescription.DEFAULT &&
                s.getMediaReference() != MediaReference.EMPTY &&
                en)
        {
            Layer layer = f.getLayer();
            // The level is resolved relative to the frame's current tile level: a parameter of -2
            // takes two child steps from it, while a positive value ignores it and picks the
            // nearest level from the metadata.
            TileLevel level = MagnifierCalculator.resolveLevel(parameters,
                    layer.getTileLevel(),
                    s.getMetadata());

            GridNode grid = layer.getNode();
            // The frame's grid node is kept and only the level changes, giving a layer of the same
            // slide at the magnifier's level.
            layer = s.getMetadata().createLayer(level, grid);
            // The mouse's relative location places the region, and the frame's extract options are
            // reused unchanged.
            temp = new ImageRequestValue(layer,
                    ml.getRelativeLocation(),
                    f.getExtractOptions(),
                    DEFAULT_SIZE);
        }
        else
        {
            temp = ImageRequest.NONE;
        }

        // Equal requests are dropped, so repeated events at the same spot, or parameter changes
        // that resolve to the same level, do not notify observers.
        if(!temp.equals(request))
        {
            request = temp;
            notifyObservers();
        }
    }

    private ValueObserver<MouseLocation> mouseObserver =
            new ValueObserver<MouseLocation>()
            {
                @Override
                public void onChanged(
                        ValueSource2<MouseLocation> source,
                        MouseLocation newLocation)
                {
                    updateRequest();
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
                    updateRequest();
                }
            };

    private ValueObserver<DisplayedSlideDescription> slideObserver =
            new ValueObserver<DisplayedSlideDescription>()
            {
                @Override
                public void onChanged(
                        ValueSource2<DisplayedSlideDescription> source,
                        DisplayedSlideDescription newValue)
                {
                    updateRequest();
                }
            };

    private ValueObserver<Frame2> frameObserver =
            new ValueObserver<Frame2>()
            {
                @Override
                public void onChanged(ValueSource2<Frame2> source,
                        Frame2 newValue)
                {
                    updateRequest();
                }
            };

    private ValueObserver<Boolean> enabledObserver =
            new ValueObserver<Boolean>()
            {
                @Override
                public void onChanged(ValueSource2<Boolean> source,
                        Boolean newValue)
                {
                    updateRequest();
                }
            };
}
