package com.quatetix.mscope.viewer.component.navigation.zoom;

import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;

import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.widgets.AbstractTextField;
import com.quatetix.mscope.commonviewer.common.view.widgets.TextConverter;
import com.quatetix.mscope.viewer.component.navigation.NavigationParameter;

import java.awt.Font;

class ZoomTextField extends AbstractTextField implements PropertyHolder<NavigationParameter> {

    private final PropertyContainer<NavigationParameter> navigationModel;

    private static final TextConverter<String, Double> FORMATTER = new TextConverter.DecimalConverter() {
        public String identity(String value) {
            return value;
        }

        @Override
        public String parse(Object value) {
            return identity((String) value);
        }
    };

    public ZoomTextField(TypedActionContext<Double> zoomToMagnificationAction,
                         PropertyContainer<NavigationParameter> navigationModel) {
        super(zoomToMagnificationAction, FORMATTER);

        this.navigationModel = navigationModel;

        attach();
        navigationModel.addObserver(this);
    }

    @Override
    public void destroy() {
        try {
            navigationModel.removeObserver(this);
        } finally {
            super.destroy();
        }
    }

    @Override
    public void onNavigationChanged(PropertyContainer<NavigationParameter> container,
                                    PropertyConditions<NavigationParameter> change) {
        updateView();
    }


    protected String attachListeners() {
        return navigationModel.getValue(
                NavigationParameter.virtualLayerParam).getValueObject().toText();
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font.deriveFont(11f));
    }

    @Override
    protected Object currentValue() {
        return attachListeners();
    }
}
