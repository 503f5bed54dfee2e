/*
 * Shows a fixed text, and optionally a MediaItem's thumbnail, in a label that listens to the item
 * for changes. Each change is moved onto the Swing event thread and then re-applies the text and,
 * if enabled, a freshly read thumbnail. The listener is registered in the constructor and stays
 * registered until destroy is called.
 */
package com.quatetix.mscope.commonviewer.view.media;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.component.media.data.MediaItem;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Companion JLabel for MediaBox
 */
public class MediaLabel extends JLabel implements Destroyable {
    private final MediaItem mediaBox;
    private final boolean hasIcon;
    private final String text;

    /** This show a basic label while watching the MediaBox model for changes */
    public MediaLabel(MediaItem mediaBox, String text, boolean hasIcon) {
        super(text);
        this.mediaBox = mediaBox;
        // Instance field initializers run before the rest of the constructor body, so
        // mediaBoxObserver is already set here even though it is declared below.
        this.mediaBox.addListener(mediaBoxObserver);
        this.text = text;
        this.hasIcon = hasIcon;
    }

    /**
     * Listener to model changes
     */
    private final MediaItem.MediaItemListener mediaBoxObserver = new MediaItem.MediaItemListener() {
        @Override
        public void onChanged(final ModelEvent event) {
                if (!SwingUtilities.isEventDispatchThread()) {
                        SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                        onChanged(event);
                                }
                        });
                        return;
                }
                updateLabel();
        }

        private void updateLabel() {
            if (hasIcon) {               
                // The thumbnail is fetched again on every change, so a new thumbnail from the
                // model replaces the old icon.
                setIcon(new ImageIcon(mediaBox.getThumbnail()));
            }
            // Always the constructor's text, so model changes can alter the icon but never the
            // wording.
            setText(text);   
        }
    };
    /** Remove event notification when this class is destroyed. */
    @Override
    public void destroy() {
        mediaBox.removeListener(mediaBoxObserver);
    }
}
