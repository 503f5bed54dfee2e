/*
 * A translucent edge button that repeats its navigation action while held. It shows only when the
 * pointer is near its edge or the button is active. It listens to the shared SideButtonViewModel,
 * and each model event triggers refresh, which ends in updateView setting visibility from the
 * model. Size, icon and colours are set once in configure, through SwingUtils.runIfGraphical.
 */
package com.quatetix.mscope.viewer.component.navigation.planar.sidebuttons;

import actiontrigger.Messages;

import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.view.ComponentPaint;
import com.quatetix.mscope.commonviewer.common.view.ModelListener;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.buttons.AbstractRepeatingActionNoParamButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.ImageIcon;

class SideButton extends AbstractRepeatingActionNoParamButton implements ModelListener {

    private final Position position;
    private final SideButtonViewModel viewModel;

    SideButton(Position position, ActionHandler handler, String configKey,
               SideButtonViewModel viewModel) {
        super(handler, 500, 500);
        this.position = position;
        this.viewModel = viewModel;
        init();
        configure(configKey);
        // Registered after setup so model events only reach a configured button; destroy removes
        // it again before the base teardown.
        viewModel.addListener(this);
    }

    @Override
    public void destroy() {
        try {
            viewModel.removeListener(this);
        } finally {
            // The finally ensures the base teardown still runs if removing the listener throws.
            super.destroy();
        }
    }

    private void configure(final String key) {
        SwingUtils.runIfGraphical(new Runnable() {
            @Override
            public void run() {
                // A vertical position gets a strip 20 wide and 100 high; any other position gets
                // 100 wide and 20 high.
                if (position.isVertical()) {
                    SwingUtils.setComponentSize(SideButton.this, 20, 100);
                } else {
                    SwingUtils.setComponentSize(SideButton.this, 100, 20);
                }
                // The config key is resolved through Messages.format into a resource name before
                // the icon is loaded.
                setIcon(new ImageIcon(MediaResources.getResource(
                        Messages.format(key))));
                setBackground(Color.WHITE);
                setHorizontalAlignment(SideButton.CENTER);
                setOpaque(false);
                refresh();
            }
        });
    }

    @Override
    public void onModelEvent(ModelEvent event) {
        refresh();
    }

    @Override
    protected void updateView() {
        // Without a display the configure step is skipped too, so there is no Swing state to
        // update.
        if (SwingUtils.isHeadless())
            return;
        super.updateView();
        // An active button stays visible even after the pointer leaves its edge band.
        setVisible(isActive() || viewModel.isVisibleAt(this.position));
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        // The background is filled at 0.8 alpha when highlighted and 0.5 otherwise, before the
        // base paints the icon on top.
        if (this.isVisible()) {
            if (isHighlighted()) {
                ComponentPaint.fillWithAlpha(0.8f, this.getBackground(), this.getSize(), (Graphics2D)graphics);
            } else {
                ComponentPaint.fillWithAlpha(0.5f, this.getBackground(), this.getSize(), (Graphics2D)graphics);
            }
        }
        super.paintComponent(graphics);
    }
}
