package com.quatetix.mscope.viewer.component.measurement.tape;

import actiontrigger.PropertyChange;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.PropertyRef;
import actiontrigger.ValueGetter;
import actiontrigger.ValuedPropertyCommand;
import actiontrigger.Frame2;
import actiontrigger.Level;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.viewer.component.measurement.MediaMeasurementParameter;

/**
 * Rule for computing length of a tape.
 *
 * <p>Computed from the pixel dimension and scale of the current media level.</p>
 */
public class TapeLengthMapper extends ValuedPropertyCommand<RelativeLocation, MediaMeasurementParameter> {

    /** Media source, needed to look up the scale. */
    private final ValueGetter<Frame2> mediaSource;

    /** Create a mapper that relies on the given media source for the scale. */
    public TapeLengthMapper(PropertyModel<MediaMeasurementParameter> properties, ValueGetter<Frame2> mediaSource) {
        super(properties);

        this.mediaSource = mediaSource;
    }

    /** Create change, capturing the selected location. */
    @Override
    protected PropertyChange<MediaMeasurementParameter> createChange(final RelativeLocation end) {
        // The change is built now and applied later, so level and scale are read when it is
        // applied, not when the location was captured.
        return new PropertyChange<MediaMeasurementParameter>() {
            @Override
            public void apply(PropertyEditor<MediaMeasurementParameter> actions) {
                actions.getProperty(MediaMeasurementParameter.activeTapeParameter).applyChange(new PropertyChange<TapeParameter>() {
                    @Override
                    public void apply(PropertyEditor<TapeParameter> tape) {
                        // Scale comes from the level shown at apply time, so a level switch
                        // between press and drag changes the length computed for the same tape.
                        Level level = mediaSource.get2().getLayer().getLevel();
                        RelativeLocation start = tape.getValue(TapeParameter.startKey);
                        double scale = level.getOverlap(); // micrometres per pixel of the level
                        PixelDimension dim = level.getSize();
                        // Relative offsets become level pixels, then a length through the scale.
                        // Example: width 1000, dx 0.3, height 500, dy 0.8, scale 0.5 gives
                        // sqrt(150² + 200²) = 250.
                        double length =
                                Math.sqrt(
                                        Math.pow(scale * (dim.getWidth() * (end.getX() - start.getX())), 2.0d) +
                                                Math.pow(scale * (dim.getHeight() * (end.getY() - start.getY())), 2.0d));

                        // End and length are written in the same change so they stay consistent;
                        // start keeps the value set on press.
                        tape.setProperty(TapeParameter.endKey, end);
                        tape.setProperty(TapeParameter.lengthKey, length);
                    }
                });
            }
        };
    }
}
