package com.quatetix.mscope.commonviewer.view.media;

import actiontrigger.AbstractSelectionHandler;
import actiontrigger.MediaModel;
import actiontrigger.MediaSetBundle;
import actiontrigger.Pair;
import actiontrigger.UiConstants;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.component.media.data.MediaItem;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * View for the full display of Media Objects.
 * Lays out one MediaPanel per media entry in a vertical BoxLayout and keeps them in sync with the model.
 */
public class MediaView extends JPanel implements MediaModel.MediaModelListener, Destroyable, ComponentListener {
    private final MediaSetBundle mediaComponent;
    /**
     * Panel cache keyed by absolute file path; items with the same path share one panel.
     */
    private final HashMap<String, MediaPanel> panels;
    /**
     * Items currently shown, in display order; matchExisting compares against it by identity.
     */
    private final List<MediaItem> existingMediaBoxPanels = new LinkedList<>(); 
    private File lastDirectory = null;
    private AbstractSelectionHandler action;

    public MediaView(MediaSetBundle mediaComponent, AbstractSelectionHandler action) {
        panels = new LinkedHashMap<String, MediaPanel>();
        this.mediaComponent = mediaComponent;
        this.action = action;
        this.mediaComponent.getFilter().addListener(this);
        buildLayout();
    }

    /**
     * Refreshes the displayed MediaPanel list.
     */
    @Override
    public void onChanged(ModelEvent event) {
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /** Lay out the Panel container for MediaPanel objects*/
    public void buildLayout() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                            buildLayout();
                    }
            });
            return;
        }
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        setBackground(UiConstants.WHITE);
    }

    @Override
    public void destroy() {
        mediaComponent.getFilter().removeListener(this);
        clearPanels();
    }

    /**
     * Iterates over MediaBoxes and refresh them on screen.
     * Rebuild the list of MediaPanel objects on a change, matching single objects in a sorted map.
     */
    private void refresh() { 
        if (!SwingUtilities.isEventDispatchThread()) {
        SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                        refresh();
                }
        });
        return;
        }
        Pair<File, Iterable<MediaItem>> mediaEntries = mediaComponent.getFilter().getMediaEntries();
        // An empty list destroys every cached panel.
        if (IterableUtils.isEmpty2(mediaEntries.second)) {
            clearPanels();
        } else {
            // A new directory discards the cache. Otherwise cached panels are reused, and only new
            // trailing items are appended.
            if (isDirectoryChanged(mediaEntries.first)) {
                clearPanels();
            }
            addPanels(matchExisting(mediaEntries.second));
        }
        
        revalidate();
        repaint();
    }

    /**
     * Returns whether there are no panels yet or the directory differs from the last one,
     * and remembers the new directory.
     */
    private boolean isDirectoryChanged(File newDirectory) {
        // With no cached panels this returns true without recording newDirectory in lastDirectory.
        if (!panels.values().iterator().hasNext()) {
            return true;
        }
        boolean hasNewDirectory = !ObjectUtil.nullSafeEquals(lastDirectory,  newDirectory);
        lastDirectory = newDirectory;
        return hasNewDirectory;
    }

    /**
     * Returns an iterator over the entries after those already shown, or, if the shown
     * entries differ, removes all shown panels and returns an iterator over all entries.
     */
    private Iterator<MediaItem> matchExisting(Iterable<MediaItem> mediaEntries) {
    	// Shown items must be an identity prefix of the entries. E.g. with [A, B] shown, entries
    	// [A, B, C] return an iterator at C. Entries [A, C] or [A] remove all components and
    	// restart iteration, so the iterable must support being iterated twice.
    	Iterator<MediaItem> mediaItr = mediaEntries.iterator();
        for (MediaItem item : existingMediaBoxPanels) {
            if (!mediaItr.hasNext() || item != mediaItr.next()) {
                existingMediaBoxPanels.clear();
                // Detaches components only; cached panels stay in panels for reuse.
                removeAll();
                return mediaEntries.iterator();
            }
        }
        return mediaItr;
    }

    /**
     * Add MediaPanels from the list of media items, alternating the row colors.
	 * @param mediaItems Iterator<MediaItem>
     */
    private void addPanels(final Iterator<MediaItem> mediaItems) {
        // Keeps rows alternating across appends: overall row i is highlighted when i is odd. E.g.
        // with 3 rows shown, count starts at 0 and row 3 is highlighted.
        int count = (existingMediaBoxPanels.size() + 1) % 2;
        while (mediaItems.hasNext()) {      	
            MediaItem item = mediaItems.next();
            MediaPanel panel = panels.get(item.getFile().getAbsolutePath());
            if (panel == null) {
                panel = new MediaPanel(item, mediaComponent.getMediaSet(), mediaComponent.getMediaModel(), action);
                panel.addComponentListener(this);
                panels.put(item.getFile().getAbsolutePath(), panel);
            }            
            add(panel);
            // A reused panel gets its colour again for its new position.
            panel.setHighlighted(count++ % 2 == 0);
            existingMediaBoxPanels.add(item);
        }
    }

    /**
     * Clear out entire MediaPanel list for a new refresh.
     */
    private void clearPanels() {
        existingMediaBoxPanels.clear();
        removeAll();
        // Destroying a panel unregisters its listeners on the selection and media models.
        for (MediaPanel panel : panels.values()) {
            panel.removeComponentListener(this);
            panel.destroy();
        }  
        panels.clear();
    }
    
    /**
     * The old value is null and the source is non-null, so the event always fires, even for the
     * same panel twice.
     */
    @Override
    public void componentResized(ComponentEvent e) {
        // notify listeners that a child panel was resized
        firePropertyChange("lastChildChange", null, e.getSource());
    }
    @Override public void componentMoved(ComponentEvent e) {} // do nothing
    @Override public void componentShown(ComponentEvent e) {}
    @Override public void componentHidden(ComponentEvent e) {}
}
