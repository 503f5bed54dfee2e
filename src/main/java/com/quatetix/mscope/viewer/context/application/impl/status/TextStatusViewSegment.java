package com.quatetix.mscope.viewer.context.application.impl.status;

import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.view.BaseView;
import com.quatetix.mscope.commonviewer.common.view.ModelListener;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Text status display for the viewer application.
 *
 */
public class TextStatusViewSegment implements StatusSegment {
    /**
     * Default font for the status text.
     */
    public static final Font DEFAULT_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 11);

    private final TextModel model;
    private final View      view;

    /**
     * Creates a new text status display.
     *
     * @param state The source to use.
     */
    public TextStatusViewSegment(ValueSource2<String> state) {
        model  = new TextModel(state);
        // In headless mode no view is built, so getComponent returns null and destroy skips the
        // view.
        view   = SwingUtils.isHeadless() ? null : new View(model);
    }

    /**
     * Destroys this status segment.
     */
    @Override
    public void destroy() {
        if(view != null) { view.destroy(); }
        // The view detaches from the model first, then the model detaches from the source.
        model.destroy();
    }

    /**
     * Gets the UI component.
     *
     * @return The UI component.
     */
    @Override
    public JComponent getComponent() { return view; }

    /**
     * Internal model for the view.
     */
    private static class TextModel extends BaseView implements ValueObserver<String> {
        private final ValueSource2<String> stateSource;

        /**
         * Creates a new text model.
         *
         * @param stateSource The source to use.
         */
        private TextModel(ValueSource2<String> stateSource) {
            this.stateSource = stateSource;
            // The model observes the source from construction on; only destroy removes it again.
            stateSource.addObserver(this);
        }

        /**
         * Returns the text to display.
         *
         * @return See description.
         */
        public String getText() { return stateSource.get2(); }

        @Override
        public void destroy() {
            try {
                // The finally block runs super.destroy even if removing the observer throws.
                stateSource.removeObserver(this);
            } finally {
                super.destroy();
            }
        }

        /**
         * Handles changes on the string source.
         *
         * @param source The value source.
         * @param value The new value.
         */
        @Override
        public void onChanged(ValueSource2<String> source, String value) {
            // The new value is not passed on; the view reads it back through getText.
            fireModelEvent(new NewModelChangeEventType[]{NewModelChangeEventType.CHANGED});
        }
    }

    /**
     * Label view showing the status text.
     */
    private static class View extends JComponent implements Destroyable, ModelListener {
        private final TextModel model;
        private JLabel label;

        /**
         * Creates a new UI.
         */
        private View(TextModel model) {
            this.model = model;
            initUi();
            model.addListener(this);
        }

        /**
         * Detaches listener instances.
         */
        @Override
        public void destroy() { model.removeListener(this); }

        /**
         * Initializes the UI.
         */
        private void initUi() {
            if(SwingUtils.isHeadless()) { return; }
            
            // Swing state must be changed on the event dispatch thread. Off it, this method posts
            // itself there and returns, so the body runs once, on that thread.
            if(!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        initUi();
                    }
                });

                return;
            }

            setLayout(new BorderLayout());

            label = new JLabel();
            // Adds 2 pixels of padding on the left and right only.
            label.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
            label.setFont(DEFAULT_FONT);
            add(label, BorderLayout.CENTER);
            updateText();
        }

        /**
         * Updates the label.
         *
         * @param event The event to use.
         */
        @Override
        public void onModelEvent(ModelEvent event) {
            updateText();
        }

        /**
         * Shows the current text, or "-" if there is none.
         */
        private void updateText() {
            String text = model.getText();
            // Text that MediaStrings treats as empty is shown as "-".
            label.setText(!MediaStrings.isEmpty(text) ? text : "-");
        }

        /**
         * {@inheritDoc}
         */
        @Override public Dimension getPreferredSize() { return getMinimumSize(); }
    }
}
