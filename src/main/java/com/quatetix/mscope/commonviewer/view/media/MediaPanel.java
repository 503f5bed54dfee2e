/*
 * Shows one media item as a fixed-size row of four columns: thumbnail, upload status with
 * truncated name, formatted file size, and last-modified date. The panel observes two models:
 * changes to the item refresh the status icon, and changes to the selection model recolor the
 * background with selectedColor or the stored default color. Both observers move onto the Swing
 * event thread before touching components, and buildLayout does the same when the panel is
 * constructed off that thread. Clicks on the row or on the name label go to
 * MediaSelectionMouseListener instances, and destroy detaches both observers.
 */
package com.quatetix.mscope.commonviewer.view.media;

import actiontrigger.AbstractSelectionHandler;
import actiontrigger.MediaModel;
import actiontrigger.MediaSelectionMouseListener;
import actiontrigger.SelectionModel;
import actiontrigger.UiConstants;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.common.util.FormatUtil2;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.component.media.data.MediaItem;
import com.quatetix.mscope.commonviewer.component.media.data.MediaStatusType;
import com.quatetix.mscope.commonviewer.view.ViewConstants;
import com.quatetix.mscope.commonviewer.view.layout.LayoutPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * View for a single media panel (a Panel built with MediaBox model data).
 */
public class MediaPanel extends JPanel implements Destroyable {

    public static final Color selectedColor = new Color(80, 180, 254);
    private final MediaItem mediaBox;
    private final SelectionModel selectionModel;
	/**
	 * Background shown when the item is not selected; set by setHighlighted or setDefaultColor and
	 * read by updateBackground.
	 */
	private Color defaultColor;
	/**
	 * The status label, kept so updateStatusIcon can put the check icon on it; it is assigned in
	 * buildLayout, which must run before that method.
	 */
	private MediaLabel iconLabel;
	private final MediaModel mediaModel;
    private AbstractSelectionHandler action;
	
    public MediaPanel(MediaItem mediaBox, SelectionModel selectionModel, MediaModel mediaModel, AbstractSelectionHandler action) {
        this.mediaBox = mediaBox;
        this.selectionModel = selectionModel;
        // The observers are field initializers, which run before this constructor body, so both
        // are non-null when registered.
        this.selectionModel.addListener(mediaSelectionObserver);
        this.mediaModel = mediaModel;
        this.action = action;
        this.mediaBox.addListener(mediaBoxObserver);
        this.defaultColor = UiConstants.WHITE;
        buildLayout();
    }

    /** Build with MediaBox model data */
	private void buildLayout() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                            buildLayout();
                    }
            });
            return;
        }
        
        setLayout(new BorderLayout());
        
        final JPanel layoutPanel = new JPanel();
        layoutPanel.setOpaque(false);
        layoutPanel.setLayout(new BoxLayout(layoutPanel, BoxLayout.LINE_AXIS));

        MediaLabel mediaLabelIcon = new MediaLabel(mediaBox, "", true); // thumbnail icon
        
        // The name label gets its own selection mouse listener, so clicks on the name select the
        // item as well as clicks on the panel.
        MediaSelectionMouseListener mouseListener = new MediaSelectionMouseListener(mediaBox, selectionModel, mediaModel, action);
        // Names longer than 20 characters are cut to 19, ending in "...".
        MediaLabel mediaLabelName = new MediaLabel(mediaBox, truncate(mediaBox.getName(), 20), false);
        mediaLabelName.addMouseListener(mouseListener);
        mediaLabelName.setToolTipText(mediaBox.getFile().getName());
        
        MediaLabel mediaLabelStatus = new MediaLabel(mediaBox, "", false);
        this.iconLabel = mediaLabelStatus;
        
        String sizeString = FormatUtil2.formatFileSize(mediaBox.getSize());
        MediaLabel mediaLabelSize = new MediaLabel(mediaBox, sizeString, false);
        
        // File.lastModified gives 0 for a missing file, which formats as the epoch date.
        Date date = new Date(mediaBox.getFile().lastModified());
        String dateLastModified = DateFormat.getDateInstance().format(date);
        MediaLabel mediaLabelDate = new MediaLabel(mediaBox, dateLastModified, false);
        
                
        // set default and update on complete
        mediaLabelIcon.setIcon(new ImageIcon(mediaBox.getThumbnail()));               
        // Initial color taken from the item's status; setHighlighted or a selection change
        // replaces it later.
        setBackground(mediaBox.getStatus().getColor());
        addMouseListener(new MediaSelectionMouseListener(mediaBox, selectionModel, mediaModel, action));

        // getMinimumSize is overridden to PANEL_SIZE, so every column is PANEL_SIZE height plus 5
        // pixels, with fixed widths of 138, 150, 128 and 128.
        JPanel imagePanel = new LayoutPanel(138, this.getMinimumSize().height + 5, BoxLayout.LINE_AXIS);
        imagePanel.setOpaque(false);
        imagePanel.add(mediaLabelIcon);
        imagePanel.add(Box.createRigidArea(new Dimension(10, 0)));
        imagePanel.setBorder(new TickMarkBorder());
        
        JPanel nameStatusPanel = new LayoutPanel(150, this.getMinimumSize().height + 5, BoxLayout.LINE_AXIS);
        nameStatusPanel.add(mediaLabelStatus);
        nameStatusPanel.add(Box.createRigidArea(new Dimension(4, 0)));
        nameStatusPanel.add(mediaLabelName);
        nameStatusPanel.setBorder(new TickMarkBorder());
        nameStatusPanel.setOpaque(false);
        
        JPanel sizePanel = new LayoutPanel(128, this.getMinimumSize().height + 5, BoxLayout.LINE_AXIS);
        sizePanel.add(mediaLabelSize);
        sizePanel.setBorder(new TickMarkBorder());
        sizePanel.setOpaque(false);
        
        JPanel datePanel = new LayoutPanel(128, this.getMinimumSize().height + 5, BoxLayout.LINE_AXIS);
        datePanel.add(mediaLabelDate);
        datePanel.setOpaque(false);
        
        layoutPanel.add(Box.createRigidArea(ViewConstants.LEADING_GAP));
        layoutPanel.add(imagePanel);
        layoutPanel.add(Box.createRigidArea(ViewConstants.COLUMN_GAP));
        layoutPanel.add(nameStatusPanel);
        layoutPanel.add(Box.createRigidArea(ViewConstants.COLUMN_GAP));
        layoutPanel.add(sizePanel);
        layoutPanel.add(Box.createRigidArea(ViewConstants.COLUMN_GAP));
        layoutPanel.add(datePanel);
        
        add(layoutPanel, BorderLayout.CENTER);
        // Keeps rows left-aligned when stacked in a parent BoxLayout.
        setAlignmentX(Component.LEFT_ALIGNMENT);  // use with BoxLayout
        // Shows the check icon at once for an item that is already uploaded.
        updateStatusIcon();
    }

    /**
     * Sets the background and the default color for alternating rows.
     */
    public void setHighlighted(boolean hightlighted) {
		// true gives PANEL_WHITE and false gives HOVER_GRAY; the same color is stored as the
		// default, so a row returns to its stripe color when deselected.
		this.setBackground(hightlighted ? UiConstants.PANEL_WHITE : UiConstants.HOVER_GRAY);
		this.setDefaultColor(hightlighted ? UiConstants.PANEL_WHITE : UiConstants.HOVER_GRAY);
    }

	/** get the MediaItem bean. */
	MediaItem getMediaBox() { return mediaBox; }

	/**
	 * The three size getters return fixed constants, so the layout never sizes the row from its
	 * contents.
	 */
	@Override
	public Dimension getMinimumSize() { return ViewConstants.PANEL_SIZE; }

	@Override
	public Dimension getMaximumSize() { return ViewConstants.PANEL_MAX_SIZE; }

	@Override
	public Dimension getPreferredSize() { return ViewConstants.PANEL_SIZE; }

	private MediaItem.MediaItemListener mediaBoxObserver = new MediaItem.MediaItemListener() {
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
                updateStatusIcon();
            }
        };

        private void updateStatusIcon() {
            // Only the UPLOADED status sets an icon; any other status leaves the current icon as
            // it is.
            if (mediaBox.getStatus() == MediaStatusType.UPLOADED) {
            	iconLabel.setIcon(new ImageIcon(MediaResources.getResource("images/check.png")));
            }
        }

        private SelectionModel.Listener mediaSelectionObserver = new SelectionModel.Listener() {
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
                    updateBackground();
            }
        };
        
        private void updateBackground() {
            // Any selection change recolors the row: selectedColor if the selection contains this
            // item, otherwise the stored default color.
            setBackground(selectionModel.contains(mediaBox) ? selectedColor : defaultColor);
       }

	@Override
	public void destroy() {
		// Detaches both observers and drops them, so model changes no longer reach this panel;
		// MediaView.clearPanels calls this for each panel it discards.
		selectionModel.removeListener(mediaSelectionObserver);
		mediaSelectionObserver = null;
		mediaBox.removeListener(mediaBoxObserver);
		mediaBoxObserver = null;
	}
	
	/**
	 * sets panel default color (unselected, no mouseover)
	 */
	public void setDefaultColor(final Color color) {
		// Only stores the color; it shows the next time updateBackground runs.
		defaultColor = color;
	}
        
    /**
     * Truncate for display. e.g truncate("SomefileExtremelyLong.txt", 20) --> SomefileExtremel...
     * @param string String to truncate
     * @param length strings longer than this are shortened to length - 1 characters
     * @return truncated String ending in "...", or the string itself if not longer than length
     */
    private String truncate(String string, int length) {
        // Example: truncate("SomefileExtremelyLong.txt", 20) overwrites indices 16 to 20 with dots
        // and keeps the first 19 characters, giving "SomefileExtremel...".
        String result = string;
        if(result.length() > length) {
            char[] charArray = result.toCharArray();
            // Writes up to index length, which exists because the string is longer than length; a
            // length below 4 would give a negative index.
            for(int i=length-4; i<=length; i++) {
                charArray[i] = '.';
            }
            result = new String(charArray).substring(0, length-1);
        }
        return result;
    }
}
