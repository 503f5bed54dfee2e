/*
 * A text field that shows the current zoom and submits typed values through the
 * zoom-to-magnification action. It shows the virtual layer held in the navigation model and
 * refreshes on every change to that model. It registers itself as an observer at construction, and
 * destroy removes it again.
 */
package com.quatetix.mscope.viewer.component.navigation.zoom;

import actiontrigger.Layer;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;

import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.widgets.AbstractTextField;
import com.quatetix.mscope.commonviewer.common.view.widgets.TextConverter;
import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

import java.awt.Font;
import java.text.DecimalFormat;

class ZoomTextField extends AbstractTextField implements PropertyHolder<NavigationParameter> {

    private final PropertyContainer<NavigationParameter> navigationModel;

    /**
     * A single static converter is shared by all instances of the field.
     */
    private static final TextConverter<String, Double> FORMATTER = new TextConverter.DecimalConverter() {
        public String identity(String value) {
            return value;
        }

        @Override
        public String format(Object value) {
            return identity((String) value);
        }
    };

    public ZoomTextField(TypedActionContext<Double> zoomToMagnificationAction,
                         PropertyContainer<NavigationParameter> navigationModel) {
        super(zoomToMagnificationAction, FORMATTER);

        this.navigationModel = navigationModel;

        // attach runs before the observer is added.
        attach();
        navigationModel.addObserver(this);
    }

    @Override
    public void destroy() {
        try {
            // The finally block lets the parent's destroy run even if removing the observer
            // throws.
            navigationModel.removeObserver(this);
        } finally {
            super.destroy();
        }
    }

    @Override
    public void onChanged(PropertyContainer<NavigationParameter> container,
                                    PropertyConditions<NavigationParameter> change) {
        // Every change to the navigation model refreshes the view, whichever parameter changed.
        updateView();
    }


    protected String attachListeners() {
        // Returns the display text for the current virtual layer, and currentValue delegates here.
        return toText(navigationModel.getValue(
                NavigationParameter.virtualLayerParam));
    }

    /**
     * @return the zoom of the layer as typed in the field: the magnification of an optical slide
     *         ("20x"), the percentage of a digital one ("50%")
     */
    private static String toText(Layer layer) {
        // Optical magnification 2.5 gives "2.5x"; a digital value of 0.5 is multiplied by 100 and
        // gives "50%", while 0.3333 gives "33.3%".
        if (layer.getMetadata().getMagnificationType() == MagnificationType.OPTICAL) {
            return new DecimalFormat("0.##").format(layer.getMagnification()) + "x";
        }
        return new DecimalFormat("0.#").format(layer.getMagnification() * 100) + "%";
    }

    @Override
    public void setFont(Font font) {
        // Any font set on the field is resized to 11 points, keeping its family and style.
        super.setFont(font.deriveFont(11f));
    }

    @Override
    protected Object currentValue() {
        return attachListeners();
    }
}
