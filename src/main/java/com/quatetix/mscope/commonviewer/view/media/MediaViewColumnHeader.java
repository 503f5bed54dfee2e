/*
 * Builds a one-row header of four fixed-width labelled columns inside its own viewport and keeps
 * that viewport's horizontal offset equal to the media list's viewport, so the labels follow the
 * list when it scrolls sideways. Construction moves the build onto the Swing event thread when
 * needed. The build installs the header as this viewport's view and then listens for change events
 * from the list viewport, and destroy removes that listener. Size queries take their width from
 * ViewConstants and their height from the header panel.
 */
package com.quatetix.mscope.commonviewer.view.media;

import actiontrigger.Messages;
import actiontrigger.UiConstants;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.view.ViewConstants;
import com.quatetix.mscope.commonviewer.view.layout.LayoutPanel;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Builds the column header that displays above the list of media items. This is the faux-table
 * header row that displays the relevant attributes of each media box: thumbnail, file name,
 * file size, and last update.
 *
 */
public class MediaViewColumnHeader extends JViewport implements Destroyable, ChangeListener {
    /**
     * Starts as an empty panel so the size methods have something to measure if they run before a
     * deferred buildHeader replaces it.
     */
    private JPanel header = new JPanel();
    private final JViewport selectionViewPort;

    /**
     * Standard constructor.
     *
     * @param selectionViewPort the view port that holds the media view. Tracks the media view's
     * horizontal scrolling for the header.
     */
    public MediaViewColumnHeader(JViewport selectionViewPort) {
        this.selectionViewPort = selectionViewPort;
        buildHeader();
    }

    @Override
    public void destroy() {
        selectionViewPort.removeChangeListener(this);
    }

    private void buildHeader() {
        // Swing components must be built on the event dispatch thread. When called from another
        // thread, the build is posted with invokeLater, and the constructor returns before the
        // header exists.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() { buildHeader(); }
            });
            return;
        }

        header = new JPanel();
        header.setLayout(new BoxLayout(header, BoxLayout.LINE_AXIS));
        header.setBackground(UiConstants.BORDER_GRAY);
        JLabel thumbnailLabel = new JLabel(
                Messages.format("media.selection.legend.thumbnail"));
        JLabel filenameLabel = new JLabel(
                Messages.format("media.selection.legend.filename"));
        JLabel filesizeLabel = new JLabel(
                Messages.format("media.selection.legend.filesize"));
        JLabel lastUpdateLabel = new JLabel(
                Messages.format("media.selection.legend.lastupdate"));
        // Column widths are fixed at 138, 150, 128 and 128 pixels, each 20 pixels high.
        LayoutPanel thumbnailPanel = new LayoutPanel(138, 20,
                BoxLayout.LINE_AXIS);
        thumbnailPanel.add(thumbnailLabel);
        // A 1-pixel matte line on the right edge separates each column from the next one; the last
        // column gets none.
        thumbnailPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, UiConstants.TEXT_GRAY));
        LayoutPanel filenamePanel = new LayoutPanel(150, 20,
                BoxLayout.LINE_AXIS);
        filenamePanel.add(filenameLabel);
        filenamePanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, UiConstants.TEXT_GRAY));
        LayoutPanel filesizePanel = new LayoutPanel(128, 20,
                BoxLayout.LINE_AXIS);
        filesizePanel.add(filesizeLabel);
        filesizePanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, UiConstants.TEXT_GRAY));
        LayoutPanel lastUpdatePanel = new LayoutPanel(128, 20,
                BoxLayout.LINE_AXIS);
        lastUpdatePanel.add(lastUpdateLabel);
        header.add(Box.createRigidArea(ViewConstants.LEADING_GAP));
        header.add(thumbnailPanel);
        header.add(Box.createRigidArea(ViewConstants.COLUMN_GAP));
        header.add(filenamePanel);
        header.add(Box.createRigidArea(ViewConstants.COLUMN_GAP));
        header.add(filesizePanel);
        header.add(Box.createRigidArea(ViewConstants.COLUMN_GAP));
        header.add(lastUpdatePanel);

        setView(header);

        // Registered only after setView, so the first change event finds the header already in
        // place.
        selectionViewPort.addChangeListener(this);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Only the horizontal offset is copied, and y stays 0 because the header is a single row.
        // When the offsets already match, setViewPosition is skipped, so a purely vertical scroll
        // of the list does nothing here.
        int x = selectionViewPort.getViewPosition().x;
        if (x != getViewPosition().x) {
            setViewPosition(new Point(x, 0));
        }
    }

    @Override
    public Dimension getMinimumSize() {
        Dimension minimumSize = header.getMinimumSize();
        return new Dimension(ViewConstants.MIN_SIZE.width, minimumSize.height);
    }

    @Override
    public Dimension getMaximumSize() {
        Dimension maximumSize = header.getMaximumSize();
        return new Dimension(ViewConstants.MAX_SIZE.width, maximumSize.height);
    }

    @Override
    public Dimension getPreferredSize() {
        // Preferred size equals minimum size, so layouts give the header the ViewConstants minimum
        // width and the panel's minimum height.
        return getMinimumSize();
    }
}
