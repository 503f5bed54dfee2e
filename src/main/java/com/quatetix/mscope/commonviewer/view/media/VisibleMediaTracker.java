/*
 * Works out which MediaPanel children of a MediaView overlap the scrolled window, then stores
 * their media boxes and notifies observers. This happens when the scroll bar moves, when the view
 * is resized, or when a visible panel is reported through the lastChildChange property. The
 * constructor attaches all three listeners, and destroy detaches them. Each refresh publishes a
 * new list through a volatile field, so a reader on another thread sees either the old list or the
 * new one whole.
 */
package com.quatetix.mscope.commonviewer.view.media;

import actiontrigger.ObservableValue;

import com.quatetix.mscope.commonviewer.component.media.data.MediaItem;

import java.awt.Component;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JScrollBar;

/**
 * Keeps track of media items that are currently visible in the {@link MediaView}.
 * This class is an observable value which allows the visible items to be observed.
 *
 */
public class VisibleMediaTracker extends ObservableValue<Iterable<MediaItem>>
    implements AdjustmentListener, ComponentListener, PropertyChangeListener {

    private final JScrollBar scrollBar;
    private final MediaView view;
    /**
     * Starts empty, so observers that read before the first refresh get no items rather than null.
     */
    private volatile Iterable<MediaItem> visibleItems = Collections.emptyList();

    public VisibleMediaTracker(JScrollBar scrollBar, MediaView view) {
        super();
        this.scrollBar = scrollBar;
        this.view = view;
        scrollBar.addAdjustmentListener(this);
        view.addPropertyChangeListener(this);
        view.addComponentListener(this);
    }

    @Override
    public void destroy() {
        // super.destroy runs in the finally block, so the observable is torn down even if removing
        // a listener throws.
        try {
            scrollBar.removeAdjustmentListener(this);
            view.removeComponentListener(this);
            view.removePropertyChangeListener(this);
        } finally {
            super.destroy();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // A new panel outside the scrolled window cannot change the visible set, so only a visible
        // new panel triggers a refresh.
        if ("lastChildChange".equals(evt.getPropertyName())
            && evt.getNewValue() instanceof MediaPanel
            && isPanelVisible((MediaPanel) evt.getNewValue())) refreshVisibleItems();
    }

    @Override
    public void componentResized(ComponentEvent e) {
        refreshVisibleItems();
    }

    @Override
    public void componentMoved(ComponentEvent e) { }

    @Override
    public void componentShown(ComponentEvent e) { }

    @Override
    public void componentHidden(ComponentEvent e) { }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        refreshVisibleItems();
    }

    private void refreshVisibleItems() {
        // A fresh list is built and assigned whole, rather than editing the published one that
        // readers may be iterating.
        List<MediaItem> newList = new LinkedList<MediaItem>();
        for (Component component : view.getComponents()) {
            if (component instanceof MediaPanel) {
                if (isPanelVisible(component)) {
                    newList.add(((MediaPanel) component).getMediaBox());
                }
            }
        }
        visibleItems = newList;
        notifyObservers();
    }

    /**
     * @return the media items that are currently scrolled into view of the media view.
     */
    public Iterable<MediaItem> getVisibleItems() {
        return visibleItems;
    }

    private boolean isPanelVisible(Component component) {
        // Panels of zero height count as hidden.
        if (component.getHeight() == 0) return false;
        // Touching edges count as overlap. With scroll value 100 and visible amount 300 the window
        // is 100..400. A panel at y=380 of height 50 is visible, and so is one at y=20 of height
        // 80 (bottom at 100), but one at y=401 is not. Panel y and the scroll value are compared
        // directly, so they must be in the same pixel coordinates.
        return component.getY() + component.getHeight() >= scrollBar.getValue()
                && component.getY() <= scrollBar.getValue() + scrollBar.getVisibleAmount();
    }

    @Override
    public Iterable<MediaItem> get2() {
        return getVisibleItems();
    }
}
