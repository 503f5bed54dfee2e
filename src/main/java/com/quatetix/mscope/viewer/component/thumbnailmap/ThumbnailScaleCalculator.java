/*
 * Creates actions that set SCALING so the thumbnail fits a requested pixel dimension, based on the
 * current thumbnail size read from a ValueGetter when the action runs. The resulting scale is
 * clamped to the range 0.2..1.0 and written only when it differs from the stored value.
 */
package com.quatetix.mscope.viewer.component.thumbnailmap;

import actiontrigger.Action2;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.TypedActionFactory;
import actiontrigger.ValueGetter;

import com.quatetix.mscope.common.media.PixelDimension;

class ThumbnailScaleCalculator
implements TypedActionFactory<PixelDimension> {
    private final PropertyModel<ThumbnailMapParameter> parameters;
    private final ValueGetter<PixelDimension> mediaSource;

    ThumbnailScaleCalculator(PropertyModel<ThumbnailMapParameter> propertyModel, ValueGetter<PixelDimension> valueGetter) {
        this.parameters = propertyModel;
        this.mediaSource = valueGetter;
    }

    @Override
    public Action2 create(PixelDimension pixelDimension, String string) {
        // A target that is 1 pixel or less in either dimension gets Action2.NONE instead of a
        // scaling action.
        if (pixelDimension.getWidth() > 1 && pixelDimension.getHeight() > 1) {
            return new Action2(){

                @Override
                public void run() throws Exception {
                    // The thumbnail size is read when the action runs, so it reflects the most
                    // recent load rather than the size when the action was created.
                    PixelDimension pixelDimension2 = (PixelDimension)ThumbnailScaleCalculator.this.mediaSource.get2();
                    // "system" fits width and height, other names scale by the area ratio
                    double scale = "system".equals(string) ? Math.min((double)pixelDimension.getWidth() / pixelDimension2.getWidth(), (double)pixelDimension.getHeight() / pixelDimension2.getHeight()) : Math.sqrt((double)Math.max(pixelDimension.getArea(), 0L) / pixelDimension2.getArea());
                    // Worked example: for a target of 300x200 and a thumbnail of 600x800, "system"
                    // gives min(0.5, 0.25) = 0.25, while the area rule gives sqrt(60000/480000) ≈
                    // 0.354. Both lie inside the clamp range; a target larger than the thumbnail
                    // would give more than 1 and clamp to 1.0.
                    double finalScale = Math.max(Math.min(scale, 1.0), 0.2);
                    // Skipping an equal value avoids sending a change notification that would
                    // alter nothing.
                    if (finalScale != ((Double)ThumbnailScaleCalculator.this.parameters.getValue(ThumbnailMapParameter.SCALING)).doubleValue()) {
                        ThumbnailScaleCalculator.this.parameters.applyChange(new PropertyChange<ThumbnailMapParameter>(){

                            @Override
                            public void apply(PropertyEditor<ThumbnailMapParameter> propertyEditor) {
                                propertyEditor.setProperty(ThumbnailMapParameter.SCALING, finalScale);
                            }
                        });
                    }
                }
            };
        }
        return Action2.NONE;
    }

}
