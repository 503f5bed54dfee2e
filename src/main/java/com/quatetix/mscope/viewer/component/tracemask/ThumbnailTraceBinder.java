/*
 * Rebuilds the thumbnail trace shape for the current frame's tile level each time the observed
 * page source reports a change. The constructor combines a visibility check (using the given
 * threshold) and an image-match check into one all-must-hold condition, then registers
 * pageListener on pageSource. On each change the listener tests the enabled state parameter, then
 * the combined conditions, and only then calls refresh. refresh builds a TraceShape from the
 * current frame and the alpha parameter, merges any area already stored for that tile level, and
 * writes it back under traceAreaSpec. destroy detaches the listener so pageSource stops calling
 * into the binder.
 */
package com.quatetix.mscope.viewer.component.tracemask;

import actiontrigger.Frame2;
import actiontrigger.ImageRequest;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.TileLevel;
import actiontrigger.ValueGetter;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps the thumbnail trace area in sync with the current page.
 */
class ThumbnailTraceBinder implements Destroyable
{
    /**
     * Logical AND over the given conditions: checked in the order passed, stopping at the first
     * that fails; with no conditions at all isSatisfied returns true.
     */
    static class AllConditions implements TraceCondition
    {

        private final List<TraceCondition> conditions;

        public AllConditions(TraceCondition... conditions)
        {
            // Arrays.asList gives a fixed-size list view over the varargs array rather than a
            // growable list.
            this.conditions = Arrays.asList(conditions);
        }

        @Override
        public boolean isSatisfied()
        {
            // Short-circuits, so conditions after the first unsatisfied one are not evaluated on
            // that call.
            for (TraceCondition c : conditions)
            {
                if (!c.isSatisfied())
                {
                    return false;
                }
            }

            return true;
        }
    }

    private final ValueSource2<Frame2> pageSource;
    private final PropertyModel<ThumbnailTraceParameter> parameters;
    private final PropertyContainer<ThumbnailTraceStateParameter> stateParameters;

    /**
     * Built once in the constructor and reused on every page change.
     */
    private final AllConditions conditions;

    ThumbnailTraceBinder
            (PropertyModel<ThumbnailTraceParameter> parameters,
                    PropertyContainer<ThumbnailTraceStateParameter> stateParameters,
                    ValueSource2<Frame2> pageSource,
                    ValueGetter<ImageRequest> imageSource,
                    double threshold)
    {
        this.pageSource = pageSource;
        this.parameters = parameters;
        this.stateParameters = stateParameters;

        // All of these must hold before the trace is refreshed
        this.conditions = new AllConditions
                (
                        new TraceVisibilityCheck(pageSource, threshold),
                        new TraceMatchCheck(pageSource, imageSource)
                );

        // Field initializers run before the constructor body, so pageListener is already set here
        // even though it is declared further down.
        pageSource.addObserver(this.pageListener);
    }

    @Override
    public void destroy()
    {
        // Detaching uses the same listener instance that was registered in the constructor, which
        // is why the reference is kept until this point.
        pageSource.removeObserver(this.pageListener);
        pageListener = null;
    }

    private void refresh()
    {
        // The frame is re-read from the source at refresh time instead of using the frame passed
        // to onChanged.
        Frame2 frame = this.pageSource.get2();
        float alpha = parameters.getValue(ThumbnailTraceParameter.alphaTransparencySpec).floatValue();

        // Trace areas are stored per tile level, so the level of the frame's layer selects which
        // map entry is read and replaced.
        final TileLevel level = frame.getLayer().getTileLevel();
        final TraceShape shape = new TraceShape(frame, alpha);
        // If an area is already stored for this level, it is added to the new shape, so the entry
        // written back keeps the earlier area as well as the new frame.
        if (this.parameters.containsKey(ThumbnailTraceParameter.traceAreaSpec, level))
        {
            shape.addArea(this.parameters.getMapValue(ThumbnailTraceParameter.traceAreaSpec,
                    level).getArea());
        }
        // The new shape is written through applyChange with an editor, replacing the map entry for
        // this level rather than adding a second one.
        this.parameters.applyChange(new PropertyChange<ThumbnailTraceParameter>()
        {
            @Override
            public void apply(PropertyEditor<ThumbnailTraceParameter> editor)
            {
                editor.setMapEntry
                        (
                                ThumbnailTraceParameter.traceAreaSpec, level, shape
                        );
            }
        });
    }

    private ValueObserver<Frame2> pageListener =
            new ValueObserver<Frame2>()
            {
                @Override
                public void onChanged(ValueSource2<Frame2> source,
                        Frame2 frame)
                {
                    // Refresh only when tracing is enabled and all conditions hold.
                    if (stateParameters.getValue(ThumbnailTraceStateParameter.enabledParam))
                    {
                        // Reached only when the enabled parameter is true, so the conditions are
                        // never evaluated while tracing is disabled.
                        if (conditions.isSatisfied())
                        {
                            refresh();
                        }
                    }
                }
            };

}
