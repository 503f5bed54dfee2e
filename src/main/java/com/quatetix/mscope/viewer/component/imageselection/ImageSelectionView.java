/*
 * Builds the sidebar page that lists one row per image of the displayed slide and sends each user
 * change as a typed action applied with "user". Both the parameter container and the slide
 * description schedule refresh() on the event queue whenever they change. refresh() rebuilds the
 * rows only when the image set or the chosen order differs from what is shown. It then copies the
 * parameter values into every row while updating is set, so the sliders' listeners don't send
 * those values back as actions.
 */
package com.quatetix.mscope.viewer.component.imageselection;

import actiontrigger.ActionBuilder;
import actiontrigger.Messages;
import actiontrigger.Pair;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarPosition;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The page of the image selection in the sidebar: for each image of the slide, in their order (the front
 * one first), whether it is shown, buttons that move it to the front or the back, and sliders of its
 * opacity, brightness and contrast; a button resets them all to the defaults.
 */
class ImageSelectionView extends JPanel implements SidebarPosition {
    /**
     * Read on every refresh, both for the order and for each row's values.
     */
    private final PropertyContainer<ImageSelectionParameter> parameters;
    private final ValueSource2<DisplayedSlideDescription> slideDescription;
    private final TypedActionContext<Integer> toggle;
    private final TypedActionContext<Integer> front;
    private final TypedActionContext<Integer> back;
    private final TypedActionContext<Pair<Integer, Double>> opacity;
    private final TypedActionContext<Pair<Integer, Integer>> brightness;
    private final TypedActionContext<Pair<Integer, Double>> contrast;
    private final ActionHandler reset;
    private final JPanel rows = new JPanel();
    /**
     * The rows currently on screen, in display order; empty while the slide has a single image.
     */
    private final List<ImageRow> shown = new ArrayList<ImageRow>();
    /**
     * Compared by identity in refresh to detect a different image set.
     */
    private PhysicalImageProperties shownImages;
    private List<Integer> shownOrder = new ArrayList<Integer>();
    /**
     * True while refresh writes parameter values into the rows; slider listeners ignore changes
     * then.
     */
    private boolean updating;

    ImageSelectionView(PropertyContainer<ImageSelectionParameter> parameters,
            ValueSource2<DisplayedSlideDescription> slideDescription, ActionBuilder<ImageSelectionAction> actions) {
        this.parameters = parameters;
        this.slideDescription = slideDescription;
        toggle = actions.createTypedAction(ImageSelectionAction.toggleImageActivation);
        front = actions.createTypedAction(ImageSelectionAction.moveTowardsFront);
        back = actions.createTypedAction(ImageSelectionAction.moveTowardsBack);
        opacity = actions.createTypedAction(ImageSelectionAction.setImageOpacity);
        brightness = actions.createTypedAction(ImageSelectionAction.setImageBrightness);
        contrast = actions.createTypedAction(ImageSelectionAction.setImageContrast);
        reset = actions.createEnumAction(ImageSelectionAction.resetAction);
        setName(Messages.format("view.imageselection.label.imageselection"));
        setLayout(new BorderLayout());
        rows.setLayout(new BoxLayout(rows, BoxLayout.PAGE_AXIS));
        JButton resetButton = new JButton(Messages.format("view.imageselection.reset"));
        resetButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                reset.execute("user");
            }
        });
        JPanel buttons = new JPanel(new BorderLayout());
        buttons.add(resetButton, BorderLayout.EAST);
        JPanel content = new JPanel(new BorderLayout());
        content.add(rows, BorderLayout.NORTH);
        content.add(buttons, BorderLayout.SOUTH);
        add(content, BorderLayout.NORTH);
        // Both listener fields are set by instance initializers, which run before this constructor
        // body, so they are not null here.
        parameters.addObserver(parameterListener);
        slideDescription.addObserver(slideListener);
        // Deferred, so the first rows are built on the event queue once construction has finished.
        refreshLater();
    }

    @Override
    public void destroy() {
        parameters.removeObserver(parameterListener);
        slideDescription.removeObserver(slideListener);
        // Removes the listeners first, so no later refresh rebuilds the emptied panel.
        removeAll();
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public void activate() {
    }

    @Override
    public void deactivate() {
    }

    @Override
    public Component getView() {
        return this;
    }

    /**
     * Each change posts its own refresh to the event queue, and every refresh runs on the event
     * dispatch thread.
     */
    private void refreshLater() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * Shows a row per image in the order chosen (the images in their own order while none is), rebuilt
     * when the images or their order change; else the values of the rows follow the parameters.
     */
    private void refresh() {
        // Expects a slide description with metadata to be present.
        PhysicalImageProperties images = slideDescription.get2().getMetadata().getImageProperties();
        List<PhysicalImage> all = IterableUtils.toArrayList(images.getImages());
        List<Integer> order = new ArrayList<Integer>();
        // Keeps only non-null indices from 0 to size-1, and keeps duplicates. With three images,
        // [2, 5, 0] becomes [2, 0].
        for (Integer index : parameters.getValue(ImageSelectionParameter.orderParam)) {
            if (index != null && index >= 0 && index < all.size()) {
                order.add(index);
            }
        }
        // With no usable order, the images' own indices are used in list order.
        if (order.isEmpty()) {
            for (PhysicalImage image : all) {
                order.add(image.getIndex());
            }
        }
        // The order is compared by value and the image set by identity; only such a change
        // rebuilds the rows.
        if (images != shownImages || !order.equals(shownOrder)) {
            shownImages = images;
            shownOrder = order;
            rows.removeAll();
            shown.clear();
            // A slide with one image gets no rows, so only the reset button remains.
            if (all.size() > 1) {
                for (Integer index : order) {
                    ImageRow row = new ImageRow(all.get(index));
                    shown.add(row);
                    rows.add(row);
                }
            }
            revalidate();
            repaint();
        }
        updating = true;
        try {
            // Runs on every refresh, so a parameter change updates the existing rows without
            // rebuilding them.
            for (ImageRow row : shown) {
                row.update();
            }
        } finally {
            updating = false;
        }
    }

    private class ImageRow extends JPanel {
        private final int index;
        private final JCheckBox active;
        /**
         * Opacity 0 to 100 maps to 0.0 to 1.0. Brightness is sent as the raw -255 to 255. Contrast
         * -100 to 100 maps to -1.0 to 1.0.
         */
        private final JSlider opacitySlider = new JSlider(0, 100, 100);
        private final JSlider brightnessSlider = new JSlider(-255, 255, 0);
        private final JSlider contrastSlider = new JSlider(-100, 100, 0);

        private ImageRow(PhysicalImage image) {
            super(new GridBagLayout());
            // The image's own index is the key used by every action and parameter lookup of this
            // row.
            index = image.getIndex();
            setBorder(BorderFactory.createEtchedBorder());
            // Uses the image type when the label is null or empty.
            String label = image.getLabel() != null && !image.getLabel().isEmpty() ? image.getLabel() : String.valueOf(image.getImageType());
            active = new JCheckBox(label);
            active.setToolTipText(Messages.format("view.imageselection.active"));
            active.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    toggle.apply(index, "user");
                }
            });
            JButton toFront = button("view.imageselection.front", front);
            JButton toBack = button("view.imageselection.back", back);

            // First grid row: the check box spans columns 0 and 1 and takes the extra width; the
            // front and back buttons sit in columns 2 and 3.
            GridBagConstraints gc = new GridBagConstraints();
            gc.insets = new Insets(0, 2, 0, 2);
            gc.gridy = 0;
            gc.gridx = 0;
            gc.gridwidth = 2;
            gc.weightx = 1;
            gc.anchor = GridBagConstraints.WEST;
            add(active, gc);
            gc.gridwidth = 1;
            gc.weightx = 0;
            gc.gridx = 2;
            add(toFront, gc);
            gc.gridx = 3;
            add(toBack, gc);

            slider(opacitySlider, "view.imageselection.opacity", gc, new Runnable() {
                @Override
                public void run() {
                    // For example, a slider at 55 sends opacity 0.55 for this row's index.
                    opacity.apply(new Pair<Integer, Double>(index, opacitySlider.getValue() / 100.0), "user");
                }
            });
            slider(brightnessSlider, "view.imageselection.brightness", gc, new Runnable() {
                @Override
                public void run() {
                    brightness.apply(new Pair<Integer, Integer>(index, brightnessSlider.getValue()), "user");
                }
            });
            slider(contrastSlider, "view.imageselection.contrast", gc, new Runnable() {
                @Override
                public void run() {
                    contrast.apply(new Pair<Integer, Double>(index, contrastSlider.getValue() / 100.0), "user");
                }
            });
        }

        private JButton button(String key, final TypedActionContext<Integer> action) {
            JButton button = new JButton(Messages.format(key));
            button.setMargin(new Insets(0, 2, 0, 2));
            button.setToolTipText(Messages.format(key + ".tooltip"));
            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    action.apply(index, "user");
                }
            });
            return button;
        }

        /**
         * Each call moves to the next grid row, putting the label in column 0 and the slider
         * across columns 1 to 3. The fill is reset afterwards, so later components are not
         * stretched.
         */
        private void slider(final JSlider slider, String key, GridBagConstraints gc, final Runnable apply) {
            gc.gridy++;
            gc.gridx = 0;
            gc.gridwidth = 1;
            gc.weightx = 0;
            add(new JLabel(Messages.format(key)), gc);
            gc.gridx = 1;
            gc.gridwidth = 3;
            gc.weightx = 1;
            gc.fill = GridBagConstraints.HORIZONTAL;
            slider.setToolTipText(Messages.format(key));
            add(slider, gc);
            gc.fill = GridBagConstraints.NONE;
            slider.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    // Values written by refresh and intermediate values while dragging are both
                    // skipped, so only the value where the user lets go is applied.
                    if (!updating && !slider.getValueIsAdjusting()) {
                        apply.run();
                    }
                }
            });
        }

        /**
         * Missing values fall back to opacity 1.0, brightness 0 and contrast 0.0. Doubles are
         * rounded to the slider scale: opacity 0.456 becomes round(45.6) = 46.
         */
        private void update() {
            // The box is checked when the active parameter contains this index.
            active.setSelected(parameters.containsValue(ImageSelectionParameter.activeParam, index));
            Double opacityValue = parameters.getMapValue(ImageSelectionParameter.opacitiesParam, index);
            Integer brightnessValue = parameters.getMapValue(ImageSelectionParameter.brightnessesParam, index);
            Double contrastValue = parameters.getMapValue(ImageSelectionParameter.contrastsParam, index);
            opacitySlider.setValue((int) Math.round((opacityValue != null ? opacityValue : 1.0) * 100));
            brightnessSlider.setValue(brightnessValue != null ? brightnessValue : 0);
            contrastSlider.setValue((int) Math.round((contrastValue != null ? contrastValue : 0.0) * 100));
        }
    }

    /**
     * Any parameter change, whatever its conditions, schedules a refresh.
     */
    private PropertyHolder<ImageSelectionParameter> parameterListener = new PropertyHolder<ImageSelectionParameter>() {
        @Override
        public void onChanged(PropertyContainer<ImageSelectionParameter> properties,
                PropertyConditions<ImageSelectionParameter> changes) {
            refreshLater();
        }
    };

    /**
     * A new slide description schedules a refresh, which rebuilds the rows when the image set
     * differs.
     */
    private ValueObserver<DisplayedSlideDescription> slideListener = new ValueObserver<DisplayedSlideDescription>() {
        @Override
        public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value) {
            refreshLater();
        }
    };
}
