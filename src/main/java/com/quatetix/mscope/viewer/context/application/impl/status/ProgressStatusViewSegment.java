package com.quatetix.mscope.viewer.context.application.impl.status;

import actiontrigger.ProgressionStatus;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.model.event.NewModelChangeEventType;
import com.quatetix.mscope.commonviewer.common.model.event.ModelEvent;
import com.quatetix.mscope.commonviewer.common.view.BaseView;
import com.quatetix.mscope.commonviewer.common.view.ModelListener;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Progress indicator for the viewer application.
 *
 */
public class ProgressStatusViewSegment implements StatusSegment {
    private final ProgressModel model;
    private final View          view;

    /**
     * Creates a new progress indicator.
     *
     * @param state The source to use.
     */
    public ProgressStatusViewSegment(ValueSource2<ProgressionStatus> state) {
        model  = new ProgressModel(state);
        // In headless mode no view is built, so getComponent returns null and destroy skips the
        // view.
        view   = SwingUtils.isHeadless() ? null : new View(model);
    }

    /**
     * Destroys this status segment.
     */
    @Override
    public void destroy() {
        // The view unregisters from the model while the model is still live; the model then
        // detaches from the source.
        if(view != null) { view.destroy(); }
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
    private static class ProgressModel extends BaseView implements ValueObserver<ProgressionStatus> {
        private final ValueSource2<ProgressionStatus> stateSource;

        /**
         * Creates a new progress model.
         *
         * @param stateSource The source to use.
         */
        private ProgressModel(ValueSource2<ProgressionStatus> stateSource) {
            this.stateSource = stateSource;
            // The model observes the source from construction on; only destroy removes it again.
            stateSource.addObserver(this);
        }

        /**
         * Returns true if there is an active task to show. Note that an active
         * task does not imply any progress type!
         *
         * @return See description.
         */
        public boolean isActive() {
            // Indeterminate also counts as active; only NO_PROGRESSION means there is nothing to
            // show.
            return stateSource.get2() != ProgressionStatus.NO_PROGRESSION;
        }

        /**
         * Returns true if a progress content is available that does not seem
         * to show progress.
         *
         * @return True if progress is indeterminate.
         */
        public boolean isIndeterminate2() {
            return stateSource.get2() == ProgressionStatus.INDETERMINATE;
        }

        /**
         * Returns the completed share of the total, or one if the total
         * is zero.
         *
         * @return See description.
         */
        public float getProgress() {
            int total = stateSource.get2().getTotal();
            // Float division keeps fractions: complete 3 of total 4 gives 0.75, where int division
            // would give 0. A total of 0 reports 1 (full) instead of dividing by zero.
            return total != 0 ? (float) stateSource.get2().getComplete() / (float) total : 1f;
        }

        @Override
        public void destroy() {
            // The finally block runs super.destroy even if removing the observer throws.
            try {
                stateSource.removeObserver(this);
            } finally {
                super.destroy();
            }
        }

        /**
         * Handles changes in the state source.
         *
         * @param source The source that has been modified.
         * @param work The new status.
         */
        @Override
        public void onChanged(ValueSource2<ProgressionStatus> source, ProgressionStatus work) {
            // The new status is not passed on; listeners read it back from the source through the
            // getters.
            fireModelEvent(new NewModelChangeEventType[]{NewModelChangeEventType.CHANGED});
        }
    }

    /**
     * Progress bar view.
     */
    private static class View extends JProgressBar implements Destroyable, ModelListener {
        private final ProgressModel model;

        /**
         * Creates a new UI.
         */
        private View(ProgressModel model) {
            // A range of 0 to 100 makes the bar value a percentage of getProgress.
            super(0, 100);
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
            
            setMinimum(0);
            // Caps the width at 200 pixels and keeps the default maximum height.
            setMaximumSize(new Dimension(200, getMaximumSize().height));
            updateProgress();
        }
        
        /**
         * Updates the progress bar.
         *
         * @param event The event to use.
         */
        @Override
        public void onModelEvent(ModelEvent event) {
            updateProgress();
        }

        /**
         * Sets the progress bar to indeterminate state and updates
         * progress if possible.
         */
        private void updateProgress() {
            // The enabled flag doubles as the active flag and is read back just below.
            setEnabled(model.isActive());

            if(isEnabled()) {
                if(model.isIndeterminate2()) {
                    setIndeterminate(true);
                } else {
                    // Leaves the animated mode when the source switches from indeterminate back to
                    // counted progress.
                    if(isIndeterminate()) {
                        setIndeterminate(false);
                    }

                    // Make sure the progress does not go over 1
                    float progress = Math.min(model.getProgress(), 1f);
                    // Example: 0.756 becomes round(75.6) = 76. The min above keeps complete >
                    // total at 100.
                    setValue(Math.round(progress * 100f));
                }
            } else {
                // With no active task the bar is reset to empty and not animated.
                setIndeterminate(false);
                setValue(0);
            }
        }
    }
}
