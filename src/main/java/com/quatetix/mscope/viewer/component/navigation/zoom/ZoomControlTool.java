/*
 * Lays out the zoom slider in the centre and the zoom text field below it, over a slider model
 * built from the navigation model and slide description. The slider drives the
 * zoom-to-magnification-index action, while the text field drives the zoom-to-magnification
 * action. A single descriptor is shared by the model factory and the slider, so both map slider
 * positions to magnifications the same way. Children are created in buildLayout and destroyed
 * before the model in destroy.
 */
package com.quatetix.mscope.viewer.component.navigation.zoom;

import actiontrigger.ActionBuilder;
import actiontrigger.PropertyContainer;
import actiontrigger.ValueSource2;
import actiontrigger.ZoomSliderModelFactory;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.OS;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.viewer.component.navigation.NavigationAction;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;

class ZoomControlTool extends JComponent implements Destroyable {
    private final ZoomSliderDescriptor zoomSliderDescriptor;
    private final DestroyableZoomSliderModel zoomSliderModel;
    private final PropertyContainer<NavigationParameter> navigationModel;

    private final TypedActionContext<Double> zoomToMagnificationIndexAction;
    private final TypedActionContext<Double> zoomToMagnificationAction;

    private ZoomSlider zoomSlider;
    private ZoomTextField zoomTextField;

    ZoomControlTool(PropertyContainer<NavigationParameter> navigationModel,
                    ValueSource2<DisplayedSlideDescription> slideDescriptionSource,
                    ActionBuilder<NavigationAction> actionBuilder, boolean zoomEnabled) {
        this.navigationModel = navigationModel;
        // This descriptor instance must be the one passed to both the factory and the slider, or
        // slider values and the model's scale could disagree.
        zoomSliderDescriptor = new ZoomSliderDescriptorImpl(zoomEnabled);
        zoomSliderModel = ZoomSliderModelFactory.create(navigationModel, slideDescriptionSource, zoomSliderDescriptor, zoomEnabled,
                OS.current());

        // The slider receives this index action through its parameter named
        // zoomToMagnificationAction.
        zoomToMagnificationIndexAction = actionBuilder.createTypedAction(NavigationAction.zoomToMagnificationIndex);
        zoomToMagnificationAction = actionBuilder.createTypedAction(NavigationAction.zoomToMagnification);

        buildLayout();
    }

    @Override
    public void destroy() {
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                // Each field is read into a local and nulled before destroying, so re-entry or a
                // repeated destroy finds null and skips that child.
                Destroyable zoomTextFieldCopy = zoomTextField;
                zoomTextField = null;
                if (zoomTextFieldCopy != null) {
                    zoomTextFieldCopy.destroy();
                }

                Destroyable zoomSliderCopy = zoomSlider;
                zoomSlider = null;
                if (zoomSliderCopy != null) {
                    zoomSliderCopy.destroy();
                }

                // The model is destroyed after the slider, which has already removed its observer
                // and listener from it.
                zoomSliderModel.destroy();
                removeAll();
            }
        });
    }

    private void buildLayout() {
        // If runIfGraphical does not run the runnable, no children exist and zoomSlider stays
        // null.
        SwingUtils.runIfGraphical(new Runnable() {
            @Override
            public void run() {
                setOpaque(false);
                setLayout(new BorderLayout());

                zoomSlider = new ZoomSlider(zoomSliderModel, zoomSliderDescriptor, zoomToMagnificationIndexAction);
                add(zoomSlider, BorderLayout.CENTER);

                zoomTextField = new ZoomTextField(zoomToMagnificationAction, navigationModel);
                add(zoomTextField, BorderLayout.SOUTH);
            }
        });
    }

    @Override
    public Dimension getPreferredSize() {
        // With no slider, because layout never ran or destroy has cleared it, the tool reports 0×0
        // so it takes no space.
        if (zoomSlider == null) {
            return new Dimension(0, 0);
        }
        return super.getPreferredSize();
    }

}
