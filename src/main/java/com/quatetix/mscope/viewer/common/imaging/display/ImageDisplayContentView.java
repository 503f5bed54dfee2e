/*
 * Swing component that paints the latest frame from an image observable at its top-left corner and
 * tracks that frame's pixel size so the enclosing layout can size it. Size updates come from the
 * observable, plus once at construction through consume, and are applied on the event dispatch
 * thread. A new size triggers revalidate, while an unchanged size only triggers repaint. Each
 * successful paint publishes the painted frame to the position setter and keeps it for tooltip
 * lookups. Tooltip providers are asked in registration order. destroy unhooks the observer and
 * removes the mouse listeners.
 */
package com.quatetix.mscope.viewer.common.imaging.display;

import actiontrigger.Frame2;
import actiontrigger.ImageObservable;
import actiontrigger.ImageObserver;
import actiontrigger.ValueSetter;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.ImageLabelProvider;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A JComponent that displays an Image, intended to be wrapped by an {@link ImageDisplay} implementation.
 */
public class ImageDisplayContentView extends JComponent implements ImageObserver<Frame2>, Destroyable {
    private final ImageObservable<Frame2> imageBox;
    private final ValueSetter<Frame2> imagePositionSetter;
    private final List<ImageLabelProvider> tooltipProviders = new CopyOnWriteArrayList<>();
    /**
     * Frame of the last successful paint. Tooltip positions are computed against this frame, not
     * the observable's current one, so they match what is on screen.
     */
    private Frame2 paintedImagePosition = Frame2.EMPTY;
    private PixelDimension imageSize = new PixelDimension();

    /**
     * Initializes the image display
     * @param imageBox the image source
     */
    protected ImageDisplayContentView(ImageObservable<Frame2> imageBox, ValueSetter<Frame2> imagePositionSetter) {
        this.imageBox = imageBox;
        this.imagePositionSetter = imagePositionSetter;
        imageBox.addObserver(this);
        // Seeds imageSize from the frame already held, because the observer registered just above
        // only reports later changes.
        imageBox.consume(new ImageObservable.ValueConsumer<Frame2>() {
            @Override
            public void accept(BufferedImage bufferedImage, Frame2 frame2) {
                updateImageSize(frame2.getSize());
            }
        });
        initialize();
    }

    @Override
    public void destroy() {
        tooltipProviders.clear();
        imageBox.removeObserver(this);
        removeMouseListeners();
    }

    /*
     * Initializes the swing component.
     */
    private void initialize() {
        SwingUtils.runIfGraphical(new Runnable() {
            @Override
            public void run() {
                //Minimum size request.
                setSize(1, 1);

                addMouseListener(new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        //Component gains focus on mouse press.
                        requestFocusInWindow();
                    }
                });
            }
        });
    }

    private void removeMouseListeners() {
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                for (MouseListener listener : getMouseListeners()) {
                    removeMouseListener(listener);
                }
            }
        });
    }

    /**
     * Gets the image size as an atomic value.
     * @return the image size value.  This will not return null.
     */
    public PixelDimension getImageSize() {
        return this.imageSize;
    }

    /**
     * Paints the image to the specified Graphics
     * @param graphics the graphics
     */
    @Override
    protected final void paintComponent(final Graphics graphics) {
        super.paintComponent(graphics);
        imageBox.consume(new ImageObservable.ValueConsumer<Frame2>() {
            @Override
            public void accept(BufferedImage bufferedImage, Frame2 frame2) {
                // While no image or frame is available, nothing is painted and the previously
                // published position is left as it is.
                if (bufferedImage == null || frame2 == null) return;
                paintImage(bufferedImage, graphics);
                paintedImagePosition = frame2;
                if (imagePositionSetter != null) {
                    // Invalid frames are published as Frame2.EMPTY, so readers of the position see
                    // the empty frame instead.
                    imagePositionSetter.set(frame2.isValid() ? frame2 : Frame2.EMPTY);
                }
            }
        });
    }

    /*
     * Paints the image.
     * Translation will be (0, 0)
     */
    protected void paintImage(BufferedImage image, Graphics graphics) {
        graphics.drawImage(image, 0, 0, null);
    }

    @Override
    public String getToolTipText(final MouseEvent event) {
        final ImageLabelProvider.Label tooltip = findTooltip(event);
        return tooltip.getText();
    }

    private ImageLabelProvider.Label findTooltip(final MouseEvent event) {
        // The event point is paired with the painted frame, so providers receive the same kind of
        // MousePosition the hover tracker publishes.
        final MousePosition mousePosition = new MousePosition(event.getPoint(), paintedImagePosition);
        for (ImageLabelProvider tooltipProvider : tooltipProviders) {
            ImageLabelProvider.Label tooltip = tooltipProvider.getLabel(mousePosition);
            if (tooltip != null) return tooltip;
        }
        // Returning NULL_LABEL rather than null lets getToolTipText call getText without a null
        // check when no provider matches.
        return ImageLabelProvider.Label.NULL_LABEL;
    }

    private void updateImageSize(final PixelDimension size) {
        // This is a reference comparison, so only the NO_PIXEL_DIMENSION constant is ignored.
        // onChanged passes that constant for a null frame, which keeps the previous size.
        if (size == PixelDimension.NO_PIXEL_DIMENSION) return;
        // Re-posts itself to the event dispatch thread, so imageSize is only read and replaced,
        // and revalidate or repaint only called, on that thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    updateImageSize(size);
                }
            });
            return;
        }

        // A different size asks the layered pane to lay out again, since it centers this view
        // using getImageSize. An equal size only needs the new pixels painted.
        if (!imageSize.equals(size)) {
            imageSize = size;
            revalidate();
        } else {
            repaint();
        }
    }

    @Override
    public void setCursor(Cursor cursor) {
        // The cursor is forwarded to the parent instead of being set on this view. Without a
        // parent the call has no effect.
        final Component parent = getParent();
        if (parent != null) parent.setCursor(cursor);
    }

    /**
     * Adds a provider for each tooltip display.  Multiple providers will be checked in the order they were added.
     * @param tooltipProvider the provider, not null
     * @return a registration, not null
     */
    public Registration addTooltipProvider(final ImageLabelProvider tooltipProvider) {
        tooltipProviders.add(tooltipProvider);
        // Setting any tooltip text, even an empty string, registers the component with Swing's
        // tooltip manager, so getToolTipText(MouseEvent) is consulted on hover.
        setToolTipText("");
        return new Registration() {
            @Override
            public void unregister() {
                tooltipProviders.remove(tooltipProvider);
            }
        };
    }

    @Override
    public void onChanged(ImageObservable<Frame2> source, Frame2 value) {
        // A null frame is mapped to NO_PIXEL_DIMENSION, which updateImageSize then ignores.
        updateImageSize(value != null ? value.getSize() : PixelDimension.NO_PIXEL_DIMENSION);
    }
}
