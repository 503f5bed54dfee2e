/*
 * Sidebar panel with sliders for the colour parameters and a reset button. After construction,
 * buildLayout must be called once; it re-posts itself to the Swing event thread if needed. It
 * builds a general group (contrast, brightness, gamma) and a channels group (red, green, blue).
 * Each row holds a label, a slider tied to the model and to a typed action from actionSet, and a
 * live value label. Sliders and value labels are registered with the disposer, which destroy tears
 * down after removing the child components.
 */
package com.quatetix.mscope.viewer.component.colour;

import actiontrigger.ActionBuilder;
import actiontrigger.Formatter;
import actiontrigger.Messages;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyRef;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.buttons.SimpleActionNoParamButton;
import com.quatetix.mscope.commonviewer.common.view.widgets.ModelValueLabel;
import com.quatetix.mscope.commonviewer.common.view.widgets.ModelValueSlider;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarPosition;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

class ColourControlToolView extends JPanel implements SidebarPosition {
    /**
     * Owns the sliders and value labels so that they are destroyed together in destroy.
     */
    private final ComponentDisposables disposer = new ComponentDisposables();
    private final PropertyContainer<ColourParameter> model;
    private final ActionBuilder<ColourAction> actionSet;

    public ColourControlToolView(PropertyContainer<ColourParameter> model,
                                 ActionBuilder<ColourAction> actionSet) {
        this.model = model;
        this.actionSet = actionSet;
        setName(Messages.format("viewer.views.tools.color"));
    }

    @Override
    public void destroy() {
        // Children are detached from the panel before their model bindings are destroyed.
        removeAll();
        disposer.destroy();
    }

    @Override
    public boolean isExpandable() {
        // This panel cannot be expanded, and activate and deactivate do nothing.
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

    public void buildLayout() {
        // Swing components must be built on the event thread. Called from any other thread, this
        // returns at once and the layout appears only when the posted call runs.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    buildLayout();
                }
            });
            return;
        }

        JPanel generalPanel = createGeneralPanel();
        JPanel channelsPanel = createChannelsPanel();
        // Fires RESET_ACTION; in a ColourActionSet this runs a ResetCommand on the model.
        SimpleActionNoParamButton resetButton = new SimpleActionNoParamButton(actionSet.createEnumAction(ColourAction.RESET_ACTION));

        JPanel buttonPanel = new JPanel(new BorderLayout());
        buttonPanel.add(resetButton, BorderLayout.EAST);

        JPanel parent = new JPanel();
        parent.setLayout(new BoxLayout(parent, BoxLayout.PAGE_AXIS));
        parent.setOpaque(false);
        parent.add(generalPanel);
        parent.add(channelsPanel);
        parent.add(buttonPanel);

        setLayout(new BorderLayout());
        add(parent, BorderLayout.NORTH);

        // Preferred size is 175 by 125 pixels.
        setPreferredSize(new Dimension(175, 125));
    }

    private JPanel createGeneralPanel() {
        JPanel generalPanel = new JPanel();
        generalPanel.setLayout(new GridBagLayout());
        generalPanel.setBorder(BorderFactory.createTitledBorder(Messages.format("viewer.action.colour.generalgroup")));

        GridBagConstraints gc = new GridBagConstraints();
        // One constraints object serves all rows. gridy picks the row and is advanced by the
        // caller, while addRow rewrites gridx, weightx and fill.
        gc.gridy = 0;

        JLabel contrastLabel = createIconLabel("config.img.control.contrast");
        // The slider bounds 0.0f to 2.0f equal CONTRAST_PARAM's bounds. The value label shows two
        // decimals, for example 1.00.
        JSlider contrastControl = disposer.add(ModelValueSlider.createFloatSlider(ColourParameter.CONTRAST_PARAM,
            model, actionSet.createTypedAction(ColourAction.CONTRAST_ACTION), 0.0f, 2.0f, 100.0f,
            ModelValueSlider.showTrack, ModelValueSlider.TickSpacingConfigurer.ofMajorMinor(100, 25),
            ModelValueSlider.TooltipConfigurer.of("viewer.action.contrast.tooltip")));
        JLabel contrastValue = disposer.add(ModelValueLabel.create(ColourParameter.CONTRAST_PARAM, model, TWO_DECIMAL_FORMAT,
            ModelValueLabel.ALIGN_LEFT));

        addRow(contrastLabel, contrastControl, contrastValue, generalPanel, gc);

        gc.gridy++;
        JLabel luminosityLabel = createIconLabel("config.img.control.luminosity");
        // Brightness is the only integer parameter, so it uses the integer slider and the default
        // formatter rather than TWO_DECIMAL_FORMAT.
        JSlider luminosityControl = disposer.add(ModelValueSlider.createIntegerSlider(ColourParameter.BRIGHTNESS_PARAM,
            model, actionSet.createTypedAction(ColourAction.BRIGHTNESS_ACTION), 0, 256, ModelValueSlider.ExtentConfigurer.of(1),
            ModelValueSlider.showTrack, ModelValueSlider.TickSpacingConfigurer.ofMajorMinor(128, 16),
            ModelValueSlider.TooltipConfigurer.of("viewer.action.brightness.tooltip")));
        JLabel luminosityValue = disposer.add(ModelValueLabel.create(ColourParameter.BRIGHTNESS_PARAM, model,
            ModelValueLabel.defaultFormatter, ModelValueLabel.ALIGN_LEFT));

        addRow(luminosityLabel, luminosityControl, luminosityValue, generalPanel, gc);

        gc.gridy++;
        JLabel gammaLabel = createIconLabel("config.img.control.gamma");
        // The bounds 0.1f to 3.1f equal GAMMA_PARAM's bounds; a value such as 1.8 displays as
        // 1.80.
        JSlider gammaControl = disposer.add(ModelValueSlider.createFloatSlider(ColourParameter.GAMMA_PARAM, model,
            actionSet.createTypedAction(ColourAction.GAMMA_ACTION), 0.1f, 3.1f, 10.0f, ModelValueSlider.showTrack,
            ModelValueSlider.TickSpacingConfigurer.ofMajorMinor(10, 2),
            ModelValueSlider.TooltipConfigurer.of("viewer.action.gamma.tooltip")));
        JLabel gammaValue = disposer.add(ModelValueLabel.create(ColourParameter.GAMMA_PARAM, model, TWO_DECIMAL_FORMAT,
            ModelValueLabel.ALIGN_LEFT));

        addRow(gammaLabel, gammaControl, gammaValue, generalPanel, gc);
        return generalPanel;
    }

    private JPanel createChannelsPanel() {
        JPanel channelsPanel = new JPanel();
        channelsPanel.setLayout(new GridBagLayout());
        channelsPanel.setBorder(BorderFactory.createTitledBorder(Messages.format("viewer.action.colour.channelsgroup")));

        GridBagConstraints gc = new GridBagConstraints();
        gc.gridy = 0;

        // The key strings red, green and blue become part of the message keys in addChannelRow.
        addChannelRow("red", ColourParameter.RED_PARAM, actionSet.createTypedAction(ColourAction.RED_ACTION),
            channelsPanel, gc);

        gc.gridy++;
        addChannelRow("green", ColourParameter.GREEN_PARAM, actionSet.createTypedAction(ColourAction.GREEN_ACTION),
            channelsPanel, gc);

        gc.gridy++;
        addChannelRow("blue", ColourParameter.BLUE_PARAM, actionSet.createTypedAction(ColourAction.BLUE_ACTION),
            channelsPanel, gc);
        return channelsPanel;
    }

    private void addChannelRow(String key, PropertyRef<Float, ColourParameter> param, TypedActionContext<Float> action,
            JPanel container, GridBagConstraints gc) {
        // For key "red" the message key is viewer.action.colour.red.label. The same key is reused
        // as the tooltip key.
        JLabel label = new JLabel(Messages.format(String.format("viewer.action.colour.%s.label", key)));
        // Every channel uses the same 0.0f to 2.0f bounds as the RGB parameters, with the same
        // tick spacing as contrast.
        JSlider control = disposer.add(ModelValueSlider.createFloatSlider(param, model, action, 0.0f, 2.0f, 100.0f,
            ModelValueSlider.showTrack, ModelValueSlider.TickSpacingConfigurer.ofMajorMinor(100, 25),
            ModelValueSlider.TooltipConfigurer.of(String.format("viewer.action.colour.%s.label", key))));
        JLabel value = disposer.add(ModelValueLabel.create(param, model, TWO_DECIMAL_FORMAT, ModelValueLabel.ALIGN_LEFT));
        addRow(label, control, value, container, gc);
    }

    /**
     * Lays out three columns: the label at weight 0, the slider at weight 1 so that it takes any
     * extra width, and the value at weight 0, right-aligned. The row is whatever gridy the caller
     * left in the constraints.
     */
    private void addRow(JLabel label, JSlider control, JLabel value, JPanel container, GridBagConstraints gc) {
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.gridx = 0;
        gc.weightx = 0;
        label.setHorizontalAlignment(JLabel.LEFT);
        container.add(label, gc);

        gc.gridx++;
        gc.weightx = 1;
        container.add(control, gc);

        gc.gridx++;
        gc.weightx = 0;
        value.setHorizontalAlignment(JLabel.RIGHT);
        container.add(value, gc);
    }

    /**
     * A null value displays as 0.00. The int 0 in the ternary is promoted to float, so %.2f always
     * receives a floating value; 1.8f displays as 1.80.
     */
    private static final Formatter<Float> TWO_DECIMAL_FORMAT = new Formatter<Float>() {
        @Override
        public String format(Float aValue) {
            return String.format("%.2f", aValue != null ? aValue : 0);
        }
    };

    private static JLabel createIconLabel(String imageKey) {
        // The image key is first resolved through Messages, and the result is looked up by
        // MediaResources.
        return new JLabel(new ImageIcon(MediaResources.getResource(Messages.format(imageKey))));
    }
}
