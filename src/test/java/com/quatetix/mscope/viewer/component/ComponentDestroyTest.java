/*
 * Builds a ViewerContext with an empty configuration and no-op collaborators and starts it with no
 * component factories. The help component is then created in it on the event thread. The test
 * checks that the help's toolbar button, its view and its F1 binding appear in the viewer's Swing
 * tree, and that all three are gone after the ComponentInfo returned by createComponentInfo is
 * destroyed. Every Swing lookup runs through onEdt.
 */
package com.quatetix.mscope.viewer.component;

import static com.quatetix.mscope.viewer.SlideOnScreen.onEdt;
import static com.quatetix.mscope.viewer.SlideOnScreen.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import actiontrigger.ConstantValue;
import actiontrigger.ExecutableSink;
import actiontrigger.MediaLoadListener;
import actiontrigger.MediaReference;
import actiontrigger.Messages;
import actiontrigger.ViewerConfig;

import com.quatetix.mscope.commonviewer.common.event.EventBusImpl;
import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommunication;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;
import com.quatetix.mscope.viewer.component.help.HelpComponent;
import com.quatetix.mscope.viewer.context.application.impl.ViewerContext;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * What a component registers with the viewer through its context, here the help's toolbar button, window
 * and key F1, is gone once the component is destroyed.
 */
public class ComponentDestroyTest {

    private ViewerContext viewer;

    @Before
    public void startViewer() {
        // the texts the program loads at its start: the toolbar's order and icons among them
        Messages.setLocale(null, "ViewerMessages");
        // Every configuration lookup answers null, and each collaborator passed here is a NONE,
        // EMPTY or freshly built one.
        viewer = new ViewerContext(new ViewerConfig(name -> null), ProviderSettings.DEFAULT, null,
                new MediaCommunication(), ExecutableSink.NONE, ExecutableSink.NONE,
                new ConstantValue<>(MediaReference.EMPTY), MediaLoadListener.NONE, new EventBusImpl());
        // No factories, so the only component present is the one the test adds.
        viewer.startComponents(Collections.<ComponentFactory>emptyList());
    }

    @After
    public void stopViewer() throws Exception {
        // once the viewer's window has been laid out
        SwingUtilities.invokeAndWait(() -> { });
        viewer.destroy();
    }

    @Test
    public void destroyingAComponentRemovesWhatItRegistered() throws Exception {
        // Created on the event thread because it adds Swing components; the returned info is what
        // destroy is later called on.
        final ComponentInfo help = onEdt(() -> new HelpComponent().createComponentInfo(viewer.getContext()));
        assertNotNull(onEdt(() -> find(viewer.getComponent(), ComponentDestroyTest::isHelpButton)));
        assertNotNull(onEdt(() -> find(viewer.getComponent(), ComponentDestroyTest::isHelpView)));
        assertTrue(onEdt(this::boundToF1));

        onEdt(() -> {
            help.destroy();
            return null;
        });
        assertNull(onEdt(() -> find(viewer.getComponent(), ComponentDestroyTest::isHelpButton)));
        assertNull(onEdt(() -> find(viewer.getComponent(), ComponentDestroyTest::isHelpView)));
        assertFalse(onEdt(this::boundToF1));
    }

    private boolean boundToF1() {
        // The binding is looked up in the root component's WHEN_IN_FOCUSED_WINDOW map, for F1
        // without modifiers.
        return ((JComponent) viewer.getComponent()).getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .get(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0)) != null;
    }

    private static boolean isHelpView(Component component) {
        // Matched by simple class name alone.
        return component.getClass().getSimpleName().equals("HelpView");
    }

    private static boolean isHelpButton(Component component) {
        // The button is recognised by its icon's description; String.valueOf turns a null
        // description into "null" instead of throwing.
        return component instanceof AbstractButton && ((AbstractButton) component).getIcon() instanceof ImageIcon
                && String.valueOf(((ImageIcon) ((AbstractButton) component).getIcon()).getDescription()).endsWith("/help.png");
    }
}
