/*
 * Draws a red outline on the thumbnail map around the area that the slide's view shows, and
 * repaints whenever the view's frame changes. The constructor registers frameObserver on the view
 * frame and destroy removes it. Paint maps the view frame's four corners onto the map's layer and
 * centres the result in the painted area.
 */
package com.quatetix.mscope.viewer.component.thumbnailmap;

import actiontrigger.Frame2;
import actiontrigger.LocationMath;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageDisplayBase;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

/**
 * The outline, on the thumbnail map, of the part of the slide that the slide's view shows.
 */
class ViewportIndicator extends ImageDisplayBase {
    /**
     * Red with 220 of 255 alpha, so the map shows faintly through the outline.
     */
    private static final Color OUTLINE_COLOR = new Color(255, 0, 0, 220);

    private final ValueSource2<Frame2> viewFrame;

    /**
     * @param viewFrame the frame of the slide's view
     */
    ViewportIndicator(ValueSource2<Frame2> viewFrame) {
        this.viewFrame = viewFrame;
        // frameObserver is declared further down, but as a field initializer it is set before this
        // constructor body runs, so it is not null here.
        viewFrame.addObserver(this.frameObserver);
    }

    @Override
    public void destroy() {
        try {
            // Inside try so that super.destroy still runs if removing the observer throws.
            this.viewFrame.removeObserver(this.frameObserver);
        } finally {
            super.destroy();
        }
    }

    @Override
    public String getName() {
        return "viewport";
    }

    /**
     * @param size     the size of the area painted on, with the map in its middle
     * @param mapFrame the frame of the map
     */
    @Override
    public void paint(Graphics2D graphics, PixelDimension size, Frame2 mapFrame) {
        Frame2 view = this.viewFrame.get2();
        if (view == null || !view.isValid() || mapFrame == null || !mapFrame.isValid()) {
            return;
        }
        PixelDimension mapLayer = mapFrame.getLayer().getSize();
        RelativeLocation[] corners = {LocationMath.getTopLeft(view), LocationMath.getTopRight(view),
                LocationMath.getBottomRight(view), LocationMath.getBottomLeft(view)};
        Polygon outline = new Polygon();
        for (RelativeLocation corner : corners) {
            // Relative corners are scaled by the layer size: x 0.25 on a 400-pixel-wide layer
            // gives 100, which the map's point factory then turns into a point.
            PixelLocation point = mapFrame.getPointFactory().pointAt((int) Math.round(corner.getX() * mapLayer.getWidth()),
                    (int) Math.round(corner.getY() * mapLayer.getHeight()));
            outline.addPoint(point.getX(), point.getY());
        }
        // Draws on a copy so the translation, hints, colour and stroke do not leak into the
        // caller's graphics; the copy is disposed in finally.
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            // Centres the map in the area: an area of 300x200 and a map of 200x150 shift by (50,
            // 25). Integer division drops half pixels.
            g.translate((size.getWidth() - mapFrame.getSize().getWidth()) / 2, (size.getHeight() - mapFrame.getSize().getHeight()) / 2);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(OUTLINE_COLOR);
            g.setStroke(new BasicStroke(2));
            g.draw(outline);
        } finally {
            g.dispose();
        }
    }

    private final ValueObserver<Frame2> frameObserver = new ValueObserver<Frame2>() {

        @Override
        public void onChanged(ValueSource2<Frame2> source, Frame2 frame) {
            ViewportIndicator.this.refresh();
        }
    };
}
