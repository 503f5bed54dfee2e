package com.quatetix.mscope.viewer.component.thumbnailmap;

import actiontrigger.Frame2;
import actiontrigger.Layer;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The position readout of the thumbnail map: where on the slide the centre of the slide's view is, in
 * millimetres from the upper left corner of the slide's image, or in pixels when the slide's pixel size
 * is not known. Nothing is shown while the slide is not loaded.
 */
class PositionOverlayComponent extends JLabel implements Destroyable {
    private static final NumberFormat MILLIMETRES = new DecimalFormat("0.00");
    private static final NumberFormat PIXELS = new DecimalFormat("0");

    private final ValueSource2<Frame2> viewFrame;
    private final ValueSource2<DisplayedSlideDescription> slideSource;

    /**
     * @param viewFrame   the frame of the slide's view
     * @param slideSource the slide of the view
     */
    PositionOverlayComponent(ValueSource2<Frame2> viewFrame, ValueSource2<DisplayedSlideDescription> slideSource) {
        this.viewFrame = viewFrame;
        this.slideSource = slideSource;
        SwingUtils.runIfGraphical(new Runnable() {

            @Override
            public void run() {
                PositionOverlayComponent.this.setOpaque(true);
                PositionOverlayComponent.this.setBackground(new Color(255, 255, 255, 200));
                PositionOverlayComponent.this.setForeground(Color.BLACK);
                PositionOverlayComponent.this.setFont(new Font("SansSerif", Font.PLAIN, 10));
                PositionOverlayComponent.this.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
            }
        });
        viewFrame.addObserver(this.frameObserver);
        slideSource.addObserver(this.slideObserver);
        this.update();
    }

    @Override
    public void destroy() {
        this.viewFrame.removeObserver(this.frameObserver);
        this.slideSource.removeObserver(this.slideObserver);
    }

    /**
     * @return the text for the frame of the slide's view, empty when it shows no slide
     */
    static String describe(Frame2 frame) {
        if (frame == null || !frame.isValid()) {
            return "";
        }
        Layer layer = frame.getLayer();
        PixelDimension size = frame.getSize();
        PixelLocation center = frame.getPointFactory().transformedPoint(size.getWidth() / 2.0, size.getHeight() / 2.0);
        double x = center.getX() / layer.getScale();
        double y = center.getY() / layer.getScale();
        double pixelSize = layer.getMetadata().getPixelSize();
        if (pixelSize > 0) {
            return MILLIMETRES.format(x * pixelSize / 1000.0) + " mm, " + MILLIMETRES.format(y * pixelSize / 1000.0) + " mm";
        }
        return PIXELS.format(x) + " px, " + PIXELS.format(y) + " px";
    }

    /*
     * Shows the place, read when it is shown: the slide and the frame change on other threads.
     */
    private void update() {
        SwingUtils.runIfGraphical(new Runnable() {

            @Override
            public void run() {
                DisplayedSlideDescription slide = PositionOverlayComponent.this.slideSource.get2();
                // the frame stays that of the slide shown before, where another could not be loaded
                String text = slide != null && slide.getStatus() == DisplayedSlideDescription.MediaState.AVAILABLE
                        ? describe(PositionOverlayComponent.this.viewFrame.get2()) : "";
                PositionOverlayComponent.this.setText(text);
                PositionOverlayComponent.this.setVisible(!text.isEmpty());
            }
        });
    }

    private final ValueObserver<Frame2> frameObserver = new ValueObserver<Frame2>() {

        @Override
        public void onChanged(ValueSource2<Frame2> source, Frame2 frame) {
            PositionOverlayComponent.this.update();
        }
    };

    private final ValueObserver<DisplayedSlideDescription> slideObserver = new ValueObserver<DisplayedSlideDescription>() {

        @Override
        public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription slide) {
            PositionOverlayComponent.this.update();
        }
    };
}
