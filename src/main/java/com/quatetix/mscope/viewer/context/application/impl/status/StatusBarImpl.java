/*
 * Lays out status parts in two flow panels inside a BorderLayout: the left panel fills the centre
 * and the right panel sits at the east edge. addStatusElement puts a segment's component into the
 * panel for its position and returns a Registration that takes the component out again and
 * destroys the segment. A segment whose component is null is never added, but it is still
 * destroyed on unregister.
 */
package com.quatetix.mscope.viewer.context.application.impl.status;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The status bar at the bottom of the viewer: parts on its left and on its right.
 */
public class StatusBarImpl extends JPanel {

    private final JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 2));
    private final JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 2));

    public StatusBarImpl() {
        super(new BorderLayout());
        setBorder(BorderFactory.createEtchedBorder());
        add(left, BorderLayout.CENTER);
        add(right, BorderLayout.EAST);
    }

    /**
     * Adds a part; the registration removes and destroys it.
     */
    public Registration addStatusElement(final StatusSegment segment, final StatusElementPosition position) {
        final JComponent component = segment.getComponent();
        // Any position other than RIGHT, null included, places the part on the left.
        final JPanel side = position == StatusElementPosition.RIGHT ? right : left;
        if (component != null) {
            SwingUtils.runSafely(new Runnable() {
                @Override
                public void run() {
                    side.add(component);
                    // The whole bar is revalidated so that both sides are laid out again with the
                    // new part.
                    revalidate();
                }
            });
        }
        return new Registration() {
            @Override
            public void unregister() {
                if (component != null) {
                    SwingUtils.runSafely(new Runnable() {
                        @Override
                        public void run() {
                            side.remove(component);
                            revalidate();
                        }
                    });
                }
                // The segment is destroyed outside the runnable, in the thread that calls
                // unregister.
                segment.destroy();
            }
        };
    }
}
