/*
 * Assembles the media browsing panel: a header, a scrollable media view and a button panel at the
 * bottom. A visible-media tracker on the vertical scroll bar becomes the source of the media model
 * state. Only mediaView is created in the constructor. Every other component is created in
 * layoutView on the Swing event thread, so those fields stay null until that layout has run.
 * destroy tears the parts down in a fixed order and then empties the panel.
 */
package com.quatetix.mscope.viewer.context.directoryscanner.impl.ui;

import actiontrigger.AbstractSelectionHandler;
import actiontrigger.MediaSetBundle;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.view.media.MediaView;
import com.quatetix.mscope.commonviewer.view.media.MediaViewColumnHeader;
import com.quatetix.mscope.commonviewer.view.media.VisibleMediaTracker;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class MediaSelectionView extends JPanel implements Destroyable {

	private final MediaSetBundle mediaComponent;

	private final MediaView mediaView;

	/**
	 * The button Panel holds the view button
	 */
	private ButtonPanelView buttonPanel;
	private final SelectionButtonModel buttonModel;
	private MediaHeaderView headerView;
	private MediaViewColumnHeader mediaViewColumnHeader;
	private VisibleMediaTracker visibleMediaProvider;
	
	public MediaSelectionView(MediaSetBundle mediaComponent, SelectionButtonModel buttnModel,
			AbstractSelectionHandler onClickHandler) {
		this.mediaComponent = mediaComponent;
		this.buttonModel = buttnModel;
		// Created eagerly so it can be final and handed the click handler; the other parts are
		// built later in layoutView.
		this.mediaView = new MediaView(this.mediaComponent, onClickHandler);
		layoutView();
	}

	private void layoutView() {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					layoutView();
				}
			});
			return;
		}

		setLayout(new BorderLayout());

		JPanel jPanelImageThumbNail=new JPanel(); 
		jPanelImageThumbNail.setLayout(new BorderLayout());
		
		// The button panel lays out the model's buttons and listens to the same model.
		buttonPanel = new ButtonPanelView(buttonModel, buttonModel.getButtons());
		
		JScrollPane mediaViewScrollPane = new JScrollPane();
		mediaViewScrollPane.setViewportView(mediaView);
		// Wheel or arrow scrolling and page scrolling both move 47 pixels.
		mediaViewScrollPane.getVerticalScrollBar().setUnitIncrement(47);
        mediaViewScrollPane.getVerticalScrollBar().setBlockIncrement(47);
        mediaViewScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // The column header is bound to the scroll pane's viewport, so it must be created after
        // the media view is set as that viewport's view.
        mediaViewColumnHeader = new MediaViewColumnHeader(mediaViewScrollPane.getViewport());
        visibleMediaProvider = 
        		new VisibleMediaTracker(mediaViewScrollPane.getVerticalScrollBar(), mediaView);
        // The tracker watches the vertical scroll bar over the media view and becomes the source
        // of the media model state.
        mediaComponent.getMediaModel().getState().setSource(visibleMediaProvider);
        headerView = new MediaHeaderView(mediaViewColumnHeader);
        
        // The header sits above the scroll pane, inside an inner panel placed in the centre of
        // this one.
        jPanelImageThumbNail.add(headerView, BorderLayout.NORTH);
        jPanelImageThumbNail.add(mediaViewScrollPane, BorderLayout.CENTER);
        
		add(jPanelImageThumbNail, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
	}

	@Override
	public void destroy() {
		// Destroys the tracker, header, column header, button panel and media view in that order,
		// then clears children and layout. Every field it uses must already have been set by
		// layoutView.
		visibleMediaProvider.destroy();
		headerView.destroy();
		mediaViewColumnHeader.destroy();
		buttonPanel.destroy();
		mediaView.destroy();
		removeAll();
		setLayout(null);
	}
}
