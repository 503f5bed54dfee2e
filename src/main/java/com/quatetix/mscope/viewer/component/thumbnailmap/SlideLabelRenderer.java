/*
 * Draws the displayed slide's title in the upper left corner of the thumbnail map and gives it as
 * the map's tooltip, reading the title from the slide source each time rather than keeping a copy.
 * When the slide source changes, the observer calls the inherited register(). A blank title gives
 * neither a drawing nor a label. destroy detaches the observer before the base class's teardown
 * runs.
 */
package com.quatetix.mscope.viewer.component.thumbnailmap;

import actiontrigger.RenderContext;
import actiontrigger.RendererBase;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageLabelProvider;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * The label of the displayed slide on the thumbnail map: its title, written in the upper left corner of
 * the map and given as the map's tooltip.
 */
class SlideLabelRenderer extends RendererBase implements ImageLabelProvider {
    private static final Color TEXT_COLOR = Color.BLACK;
    private static final Color BACKGROUND_COLOR = new Color(255, 255, 255, 180);
    /**
     * Padding in pixels around the title: the background box is the text width plus two margins
     * wide and the font height plus one margin high. A 60 px title gives a 64 px wide box.
     */
    private static final int MARGIN = 2;

    private final ValueSource2<DisplayedSlideDescription> slideSource;

    SlideLabelRenderer(ValueSource2<DisplayedSlideDescription> slideSource) {
        this.slideSource = slideSource;
        slideSource.addObserver(this.slideObserver);
    }

    @Override
    public void destroy() {
        // The finally makes the base class's destroy run even if removing the observer throws.
        try {
            this.slideSource.removeObserver(this.slideObserver);
        } finally {
            super.destroy();
        }
    }

    @Override
    public String getName() {
        return "slidelabel";
    }

    @Override
    public void render(Graphics2D layerGraphics, Graphics2D boxGraphics, Graphics2D viewGraphics, RenderContext context) {
        String title = this.getTitle();
        if (MediaStrings.isBlank(title)) {
            return;
        }
        // Works on a copy of the view graphics so the hint, font, colour and clip set here do not
        // carry over to later drawing; the copy is disposed in the finally.
        Graphics2D graphics = (Graphics2D) viewGraphics.create();
        try {
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.setFont(new Font("SansSerif", Font.PLAIN, 10));
            FontMetrics metrics = graphics.getFontMetrics();
            // The text width is capped at the encoder width less both margins, so the box never
            // grows wider than the view. A 300 px title on a 200 px view gives width 196 and a 200
            // px box.
            int width = Math.min(metrics.stringWidth(title), context.getEncoder().getWidth() - 2 * MARGIN);
            graphics.setColor(BACKGROUND_COLOR);
            graphics.fillRect(0, 0, width + 2 * MARGIN, metrics.getHeight() + MARGIN);
            graphics.setColor(TEXT_COLOR);
            // Clipping to the box cuts a capped title off at the box edge instead of letting it
            // run past the background.
            graphics.clipRect(0, 0, width + 2 * MARGIN, metrics.getHeight() + MARGIN);
            graphics.drawString(title, MARGIN, MARGIN + metrics.getAscent());
        } finally {
            graphics.dispose();
        }
    }

    @Override
    public ImageLabelProvider.Label getLabel(MouseLocation mouseLocation) {
        String title = this.getTitle();
        // Null means no tooltip, given for a blank title or when the mouse is not over the map
        // (NO_MOUSE_LOCATION).
        return MediaStrings.isBlank(title) || mouseLocation == MouseLocation.NO_MOUSE_LOCATION ? null : new ImageLabelProvider.FixedLabel(title);
    }

    private String getTitle() {
        // Read at call time from the slide source, so render and getLabel use the slide current
        // when they run.
        return this.slideSource.get2().getMedia().getTitle();
    }

    private final ValueObserver<DisplayedSlideDescription> slideObserver = new ValueObserver<DisplayedSlideDescription>() {

        @Override
        public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription slide) {
            SlideLabelRenderer.this.register();
        }
    };
}
