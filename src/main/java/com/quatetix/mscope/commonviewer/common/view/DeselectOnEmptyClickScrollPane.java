package com.quatetix.mscope.commonviewer.common.view;

import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A scroll pane that runs the deselect action, as the user, when the empty part of its view area
 * is clicked.
 */
public class DeselectOnEmptyClickScrollPane extends JScrollPane {

    public DeselectOnEmptyClickScrollPane(Component view, final ActionHandler deselect) {
        super(view);
        final Component viewport = getViewport();
        MouseAdapter listener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A click counts as empty when it lands on the viewport outside the view, or on
                // the view where no child component lies.
                if (SwingUtilities.isLeftMouseButton(e) && (e.getComponent() == viewport
                        || e.getComponent().getComponentAt(e.getPoint()) == e.getComponent())) {
                    deselect.execute("user");
                }
            }
        };
        // Registered on both, because clicks on the view are delivered to the view and not to the
        // viewport.
        viewport.addMouseListener(listener);
        view.addMouseListener(listener);
    }
}
