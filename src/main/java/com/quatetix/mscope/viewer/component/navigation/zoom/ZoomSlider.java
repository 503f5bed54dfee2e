/*
 * Shows the zoom level as a vertical slider over a ZoomSliderModel and sends user moves to a zoom
 * action. It listens to three sources. An observer on the model rebuilds the labels, a change
 * listener on the model forwards values, and an observer on the action sets whether the slider is
 * enabled. Only model events of type DOWNWARD_CHANGE are turned into action calls, after the
 * descriptor converts the slider value into a magnification. destroy unregisters all three
 * listeners, so it must be called before the slider is dropped.
 */
package com.quatetix.mscope.viewer.component.navigation.zoom;

import actiontrigger.Observer2;
import actiontrigger.Pair;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ZoomSlider extends JSlider implements Destroyable {

    private final ZoomSliderModel viewModel;
    private final ZoomSliderDescriptor zoomSliderDescriptor;


    private final TypedActionContext<Double> zoomToMagnificationAction;

    ZoomSlider(ZoomSliderModel viewModel, ZoomSliderDescriptor zoomSliderDescriptor,
               TypedActionContext<Double> zoomToMagnificationAction) {
        // The zoom model is also the slider's BoundedRangeModel, so value, range and extent come
        // straight from it.
        super(viewModel);

        this.viewModel = viewModel;
        this.zoomSliderDescriptor = zoomSliderDescriptor;
        this.zoomToMagnificationAction = zoomToMagnificationAction;

        // The listener fields are set by their initialisers after super() returns, so they are
        // non-null when registered here.
        viewModel.addObserver(labelObserver);
        viewModel.addChangeListener(changeListener);
        zoomToMagnificationAction.addObserver(actionObserver);
        initSettings();
    }

    @Override
    public void destroy() {
        // Each listener is removed from its source before its field is cleared.
        viewModel.removeChangeListener(changeListener);
        changeListener = null;
        zoomToMagnificationAction.removeObserver(actionObserver);
        actionObserver = null;
        viewModel.removeObserver(labelObserver);
        labelObserver = null;
    }

    protected void initSettings() {
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {

                setOpaque(false);
                setOrientation(SwingConstants.VERTICAL);
                // Inverting a vertical slider puts its minimum at the top instead of the bottom.
                setInverted(true);

                setPaintTicks(false);
                setPaintLabels(true);
                // Snapping keeps the knob on the nearest tick value when the user releases it.
                setSnapToTicks(true);

                setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));

                // Enablement and labels are applied before the value is taken from the model, so
                // the first paint shows the labels and current zoom.
                applyActionValue();
                updateLabelTable();
                setValue(viewModel.getValue());
            }
        });
    }

    private void updateLabelTable() {
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                // setLabelTable takes a Dictionary, so a Hashtable is used: keys are slider values
                // and values are the label components.
                Dictionary labels = new Hashtable();

                for (Pair<Integer, String> labEntry : viewModel.getLabelEntries()) {
                    labels.put(labEntry.first, createLabel(labEntry.second));
                }

                setLabelTable(labels);

                // Notifies listeners registered on the slider itself, since replacing the label
                // table alone does not fire a change.
                fireStateChanged();
            }
        });
    }

    protected Object createLabel(String text) {
        // A label text "20x" is shown as "- 20x".
        return new JLabel("- " + text);
    }

    private void applyActionValue() {
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                // The slider is enabled only while the action reports itself active for the "user"
                // source.
                SwingUtils.setComponentEnabled(ZoomSlider.this,
                    zoomToMagnificationAction.isActive("user"));
            }
        });
    }

    private Observer2<ZoomSliderModel> labelObserver = new Observer2<ZoomSliderModel>() {
        @Override
        public void onChanged(ZoomSliderModel object) {
            updateLabelTable();
        }
    };

    private Observer2<ActionContext> actionObserver = new Observer2<ActionContext>() {
        @Override
        public void onChanged(ActionContext value) {
            applyActionValue();
        }
    };

    private ChangeListener changeListener = new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
            // Plain ChangeEvents and the RESET, ADJUSTING and UPWARD_CHANGE types are ignored, so
            // only downward changes reach the action.
            if (e instanceof ZoomSliderChangeEvent && ((ZoomSliderChangeEvent) e).getEventType()
                    == ZoomSliderChangeEvent.EventType.DOWNWARD_CHANGE) {
                // The integer slider position is converted by the shared descriptor into a Double
                // magnification and applied with the "user" source.
                zoomToMagnificationAction.apply(zoomSliderDescriptor.toMagnification(getValue()),
                        "user");
            }
        }
    };

}
