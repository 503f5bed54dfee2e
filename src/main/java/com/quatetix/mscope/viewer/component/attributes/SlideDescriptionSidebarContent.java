/*
 * Sidebar panel showing the current slide's media description as HTML in a scrolling text pane,
 * refreshed whenever the description source changes. The constructor builds the view on the event
 * dispatch thread, possibly later, and registers an observer on the source; destroy removes the
 * same observer.
 */
package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.ThreadSafeValueHandler;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.view.AntialiasedTextPane;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarPosition;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

class SlideDescriptionSidebarContent extends JComponent implements SidebarPosition
{
    /** {@link ValueSource2} for the displayed slide description */
    private final ValueSource2<DisplayedSlideDescription> mediaDescriptionProvider;

    /** text area for the description */
    private JTextPane textArea;

    SlideDescriptionSidebarContent(final ValueSource2<DisplayedSlideDescription> mediaDescriptionProvider) {
        this.mediaDescriptionProvider = mediaDescriptionProvider;
        initView();
        // destroy later removes this same instance.
        mediaDescriptionProvider.addObserver(mediaDescriptionObserver);
    }

    @Override
    public void destroy() {
        mediaDescriptionProvider.removeObserver(mediaDescriptionObserver);
        mediaDescriptionObserver = null;
    }

    private void initView() {
        // Off the event dispatch thread, the call is queued through invokeLater and returns; the
        // queued call does the building.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    initView();
                }
            });
            return;
        }

        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        textArea = new AntialiasedTextPane();
        textArea.setOpaque(false);
        // The text pane is placed inside a scroll pane so long descriptions can scroll.
        add(new JScrollPane(textArea));

        // Fills the text once, so the current description shows before any change arrives.
        updateText();
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public void activate() {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public Component getView() {
        return this;
    }

    /**
     * Updates the description text
     */
    private void updateText() {
        // No null check is made, so the provider must supply a description with its media.
        final DisplayedSlideDescription mediaDescription = mediaDescriptionProvider.get2();
        final String text = mediaDescription.getMedia().getDescription();

        // Non-empty text is wrapped in html tags so the pane renders it as HTML; when
        // MediaStrings.isEmpty reports it empty, the pane is cleared.
        if (!MediaStrings.isEmpty(text)) {
            textArea.setText("<html>" + text + "</html>");
        } else {
            textArea.setText("");
        }
    }

    /**
     * MediaDescription observer.
     */
    private ValueObserver<DisplayedSlideDescription> mediaDescriptionObserver = new ThreadSafeValueHandler()
    {
        // Ignores the sender and the new value and reads the description again from the provider.
        protected void handleChange(final ValueSource2<DisplayedSlideDescription> sender, final DisplayedSlideDescription newValue) {
            updateText();
        }

        @Override
        protected void handleOnEdt(final ValueSource2 sender, final Object newValue) {
            handleChange(sender, (DisplayedSlideDescription) newValue);
        }
    };
}
