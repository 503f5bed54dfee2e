/*
 * A Swing panel for choosing an image rotation, with a snapping slider in ten-degree units, a text
 * field, and repeating increment and decrement buttons. A user slider move is converted to a
 * rotation and applied through the rotate-to action. Changes from the rotation source or the
 * action reach two observers, and both call refreshFromModel to update the slider's value and
 * enabled state. A flag set around programmatic slider updates stops those refreshes from being
 * echoed back as user rotations.
 */
package com.quatetix.mscope.viewer.component.navigation.rotation;

import actiontrigger.Messages;
import actiontrigger.Observer2;
import actiontrigger.ThreadSafeHandler;
import actiontrigger.ThreadSafeValueHandler;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.view.ModelListener;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.buttons.RepeatingActionNoParamButton;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class RotationControlTool extends JComponent implements Destroyable, ModelListener {
    /**
     * Owns the text field and both buttons created in buildUi, and is destroyed in destroy.
     */
    private final ComponentDisposables disposer = new ComponentDisposables();
    private final ValueSource2<MediaExtractOptions> rotationProvider;

    private final TypedActionContext<MediaExtractOptions> rotateToAction;
    private final ActionHandler incrRotationAction;
    private final ActionHandler decrRotationAction;

    /**
     * Maps slider values to their labels; filled by createSliderLabels, and the label widths also
     * set the panel's preferred width.
     */
    private final Hashtable<Integer, JLabel> sliderLabels = new Hashtable<Integer, JLabel>();

    private ChangeListener rotationChangeListener;
    private JSlider rotationSlider;

    // Set while the slider is updated from the model, so the change listener
    // does not send that value back as a user rotation.
    private boolean isSlideChanging = false;

    protected RotationControlTool(
            ValueSource2<MediaExtractOptions> rotationProvider,
            TypedActionContext<MediaExtractOptions> rotateToAction,
            ActionHandler incrRotationAction,
            ActionHandler decrRotationAction) {

        this.rotationProvider = rotationProvider;
        this.rotateToAction = rotateToAction;
        this.incrRotationAction = incrRotationAction;
        this.decrRotationAction = decrRotationAction;

        // Field initialisers run before this constructor body, so both observers already exist
        // when they are registered here.
        this.rotationProvider.addObserver(this.rotationObserver);
        this.rotateToAction.addObserver(this.actionObserver);

        buildUi();
    }

    @Override
    public void destroy() {

        // remove listener first
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                // rotationSlider stays null if buildUi's runnable never ran, so slider cleanup is
                // skipped then.
                if (rotationSlider != null) {
                    rotationSlider.removeChangeListener(rotationChangeListener); // Remove listener
                    rotationSlider = null;
                }

                rotationChangeListener = null;
                // Removing and nulling the observers stops the sources from calling
                // refreshFromModel on this destroyed panel; refreshFromModel would also return
                // early because the slider is now null.
                rotateToAction.removeObserver(actionObserver);
                actionObserver = null;
                rotationProvider.removeObserver(rotationObserver);
                rotationObserver = null;
                sliderLabels.clear();
                // Destroys the text field and the two repeating buttons before the child
                // components are removed.
                disposer.destroy();
                removeAll(); // Dispose of ui.
            }
        });

    }

    private void buildUi() {

        SwingUtils.runIfGraphical(new Runnable() {
            @Override
            public void run() {
                setOpaque(false);

                // Set up rotation slider panel
                rotationSlider = new JSlider();
                rotationSlider.setOpaque(false);
                rotationSlider.setOrientation(SwingConstants.HORIZONTAL);
                // Each slider unit is ten degrees (see toSliderValue), and major ticks every 9
                // units fall on the label keys 0, 9, 18, 27 and 36.
                rotationSlider.setMinimum(0);
                rotationSlider.setMaximum(36);
                rotationSlider.setExtent(1);
                rotationSlider.setMajorTickSpacing(9);
                rotationSlider.setMinorTickSpacing(1);
                rotationSlider.setPaintLabels(true);
                rotationSlider.setSnapToTicks(true);
                rotationSlider.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));

                createSliderLabels(); // Build the labels

                
                MediaExtractOptions ro = rotationProvider.get2();
                Integer valueShift = toSliderValue(ro);
                
                rotationSlider.setValue((valueShift != null) ? valueShift : rotationSlider.getMaximum());

                rotationSlider.setLabelTable(sliderLabels);

                // The listener is attached after the initial setValue, so that starting value is
                // not applied as a user rotation.
                if (rotationChangeListener == null) {
                    rotationChangeListener = new SliderChangeListener();
                }
                rotationSlider.addChangeListener(rotationChangeListener); // Add listener
                //-------------------------------------------------
                // Add Rotation Panel
                //-------------------------------------------------
                setLayout(new BoxLayout(RotationControlTool.this, BoxLayout.Y_AXIS));
                add(rotationSlider);

                JPanel textPanel = new JPanel();
                textPanel.setOpaque(false);
                textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.X_AXIS));
                textPanel.setBorder(BorderFactory.createEmptyBorder(0,2,2,2));

                textPanel.add(disposer.add(
                        new RotationTextField(rotateToAction, rotationProvider)));

                JPanel buttonPanel = new JPanel();
                buttonPanel.setOpaque(false);
                buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));

                RepeatingActionNoParamButton incrRotationButton = disposer.add(
                        new RepeatingActionNoParamButton(incrRotationAction, 500, 500));
                incrRotationButton.setIcon(new ImageIcon(MediaResources.getResource(Messages.format("viewer.icon.button.navtool.rotation_incr"))));
                incrRotationButton.setStyle(LookAndFeelStyle.COMPACT);
                buttonPanel.add(incrRotationButton);

                RepeatingActionNoParamButton decrRotationButton = disposer.add(
                        new RepeatingActionNoParamButton(decrRotationAction, 500, 500));
                decrRotationButton.setIcon(new ImageIcon(MediaResources.getResource(Messages.format("viewer.icon.button.navtool.rotation_decr"))));
                decrRotationButton.setStyle(LookAndFeelStyle.COMPACT);
                buttonPanel.add(decrRotationButton);

                textPanel.add(buttonPanel);

                add(textPanel);

                // Preferred width is the sum of the label text widths plus 7 pixels per label, so
                // the five labels add 35 pixels. The height is the layout's minimum.
                int controlWidth = 0;
                for(JLabel l : sliderLabels.values()) {
                    controlWidth += getFontMetrics(l.getFont()).stringWidth(l.getText());
                    controlWidth += 7; // padding
                }

                setPreferredSize(new Dimension(controlWidth, getMinimumSize().height));

            }
        });
    }

    private void createSliderLabels() {
        // Builds five labels: ii 0 to 4 gives keys 0, 9, 18, 27 and 36 with text 0°, 90°, 180°,
        // 270° and 360°. For example, ii 2 gives key 18 and "180°".
        for (int ii = 0; ii <= 4; ii++) {
            int key  = ii * 9;

            String value = String.valueOf((ii * 90)) + "\u00B0";

            JLabel label = new JLabel(value) {
                @Override
                public void setFont(Font newFont) {
                    // Any font assigned to a label, including one set by the look and feel, is
                    // derived down to 10 points.
                    super.setFont(newFont.deriveFont(10.0f));
                };
            };
            sliderLabels.put(key, label);
        }
    }

    private class SliderChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent event) {
            // Skips changes made by setSliderValueSilently, so only user moves reach the action.
            if (!isSlideChanging) {
                int sliderValue = ((JSlider) event.getSource()).getValue(); // Current value of the slider
                rotateToSliderValue(sliderValue);
            }
        }
    }

    private void rotateToSliderValue(int sliderValue) {
        // The "user" tag matches the source checked by isActive in refreshFromModel.
        rotateToAction.apply(toRotation(sliderValue), "user");
    }

    private void refreshFromModel() {
        final JSlider slider = rotationSlider;
        if (slider != null) {
            SwingUtils.setComponentEnabled(slider,
                    rotateToAction.isActive("user"));

            MediaExtractOptions rotationOpts = rotationProvider.get2();
            if (rotationOpts != null) {
                int rotationSlideShift = toSliderValue(rotationOpts);

                setSliderValueSilently(slider, rotationSlideShift);
            }
        }
    }

    private void setSliderValueSilently(JSlider inSlider, int inValue) {
        if (inSlider == null) {
            return;
        }
        // Returning when the value is unchanged leaves the flag untouched; JSlider fires no change
        // event for an equal value anyway.
        if (inSlider.getValue() == inValue) {
            return;
        }
        // The change listener runs synchronously inside setValue, so it sees the flag as true and
        // ignores this update.
        isSlideChanging = true;
        inSlider.setValue(inValue);
        isSlideChanging = false;
    }

    @Override
    public void onModelEvent(ModelEvent inE) {
        refreshFromModel();
    }

    /**
     * Refreshes the slider whenever the rotate-to action notifies, which is how the slider's
     * enabled state follows isActive.
     */
    private Observer2<ActionContext> actionObserver = new ThreadSafeHandler() {

        protected void onChanged(ActionContext param) {
            refreshFromModel();
        }

        @Override
        protected void handleOnEdt(Object param) {
            onChanged((ActionContext) param);
        }
    };
    private ValueObserver<MediaExtractOptions> rotationObserver = new ThreadSafeValueHandler() {

        protected void onChanged(ValueSource2<MediaExtractOptions> sender,
                MediaExtractOptions newValue) {
            refreshFromModel();
        }

        @Override
        protected void handleOnEdt(
                ValueSource2 sender,
                Object newValue) {
            onChanged(sender, (MediaExtractOptions) newValue);
        }
    };

    private static int toSliderValue(MediaExtractOptions ro) {
        // Treats the angle as radians and rounds to the nearest ten-degree unit. For example, 0.8
        // rad is about 45.8 degrees, giving 4.58, which rounds to 5.
        return (int) Math.round(Math.toDegrees(ro.angle) / 10);
    }

    private static MediaExtractOptions toRotation(int sliderValue) {
        // Inverse of toSliderValue: slider value 9 becomes 90 degrees, passed on as radians.
        return MediaExtractOptions.fromRadians(Math.toRadians(sliderValue * 10));
    }
}
