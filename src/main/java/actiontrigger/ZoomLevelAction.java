/*
 * Zooms to a requested magnification by converting it to a relative scale from the slide metadata,
 * then either scaling directly or snapping to the closest level.
 */
package actiontrigger;

import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.imaging.slides.SlideUtils;
import com.quatetix.mscope.viewer.component.navigation.NavigationOps;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

class ZoomLevelAction extends NavigationValueAction<Double>
{
    private final ValueGetter<Boolean> enabledFlag;


    ZoomLevelAction(PropertyModel<NavigationParameter> targetModel,
        ValueGetter<Boolean> enabled, HistoryRecorder history)
    {
        super(targetModel, history);
        enabledFlag = enabled;
    }


    @Override
    protected void apply(Double magnification, PropertyEditor<NavigationParameter> editor)
    {
        Metadata metadata = editor.getProperty(NavigationParameter.virtualLayerParam).getMetadata();
        // Optical magnification is used as given; other types are treated as percentages, so 50
        // becomes 0.5.
        double relativeScale = metadata.getMagnificationType() == MagnificationType.OPTICAL ? magnification : ((magnification / 100));
        // A magnification of 0 or below always takes the snapped branch, even when the flag is
        // true.
        if (enabledFlag.get2() && magnification > 0)
        {
            NavigationOps.scaleBy(relativeScale, editor);
        }
        else
        {
            // The snapped scale comes from the metadata's levels, rounded to the closest one, and
            // is then set as the zoom.
            Double snapRoundScale = TileLevelUtils.snapScale(relativeScale, SlideUtils.RoundingMode.ROUND_TOWARDS_CLOSEST, metadata);
            NavigationOps.setZoom(snapRoundScale, editor);
        }
    }
}
