/*
 * Builds ToolBars on the Swing event thread from an order spec, adds actions in a different order,
 * and reads the components back to check where they were placed. The spec is split on ';' into
 * slots. sep marks a separator, ',' groups items into one drop-down button, and a trailing ';;'
 * keeps out any action the spec does not list. Each action records its runs in fields that the
 * drop-down tests read after invokeAndWait returns.
 */
package com.quatetix.mscope.commonviewer.common.view.buttons;

import static org.junit.Assert.assertEquals;

import actiontrigger.Action2;
import actiontrigger.ActionFactory;
import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.EnumAction;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.view.lookandfeel.LookAndFeelStyle;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A toolbar places its buttons in the configured order, whatever order they are added in.
 */
public class ToolBarTest {

    /**
     * The lower-case constant names match the ids used in the specs and in the addAction calls.
     */
    enum Tool { ZOOM, PAN, ROTATE, EXTRA, MENU_A, MENU_B }

    /**
     * Written on the event thread when an action runs, and read by the test after invokeAndWait
     * has returned.
     */
    private final AtomicInteger runs = new AtomicInteger();
    private final List<Tool> ran = new ArrayList<>();
    /**
     * Registers one action for each constant so that handler can look up any of them.
     */
    private final ActionRegistry<Tool> actions = new ActionRegistry<>(Destroyable.NONE,
            action(Tool.ZOOM), action(Tool.PAN), action(Tool.ROTATE), action(Tool.EXTRA), action(Tool.MENU_A), action(Tool.MENU_B));

    /**
     * The factory ignores its text. The action it returns only counts the run and records which
     * tool ran.
     */
    private EnumAction<Tool> action(Tool tool) {
        return new EnumAction<>(new ActionKeyImpl<>(tool), new ActionFactory() {
            @Override
            public Action2 create(String text) {
                return new Action2() {
                    @Override
                    public void run() {
                        runs.incrementAndGet();
                        ran.add(tool);
                    }
                };
            }
        });
    }

    private ActionHandler handler(Tool tool) {
        // Looks up the registered action through a new key for the tool.
        return actions.createEnumAction(new ActionKeyImpl<>(tool));
    }

    @Test
    public void buttonsFollowTheOrderSpecAndUnlistedOnesComeLast() throws Exception {
        final List<String> names = new ArrayList<>();
        // The components are built and inspected on the event dispatch thread. invokeAndWait
        // blocks until that work ends, so names is filled before the assertion runs.
        SwingUtilities.invokeAndWait(() -> {
            // The spec lists pan, zoom, a separator and rotate. extra is not listed, so it is
            // expected at the end after one more separator.
            ToolBar toolBar = new ToolBar("viewer.icon.button", new Dimension(16, 16), LookAndFeelStyle.DEFAULT, "pan;zoom;sep;rotate");
            toolBar.addAction("rotate", handler(Tool.ROTATE));
            toolBar.addAction("extra", handler(Tool.EXTRA));
            toolBar.addAction("zoom", handler(Tool.ZOOM));
            toolBar.addAction("pan", handler(Tool.PAN));
            names.addAll(describe(toolBar));
        });
        // After the replace, the expected text is [tool.pan, tool.zoom, |, tool.rotate, |,
        // tool.extra], so component names carry a "tool." prefix.
        assertEquals("[toolaction.pan, toolaction.zoom, |, toolaction.rotate, |, toolaction.extra]".replace("toolaction", "tool"), names.toString());
    }

    @Test
    public void aTrailingDoubleSeparatorKeepsUnlistedButtonsOutAndARemovedButtonLeaves() throws Exception {
        final List<String> names = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            // The trailing ';;' keeps extra out. zoom is unregistered before the read, and the
            // separator after it is expected to go as well, leaving only pan.
            ToolBar toolBar = new ToolBar("viewer.icon.button", new Dimension(16, 16), LookAndFeelStyle.DEFAULT, "zoom;sep;pan;;");
            Registration zoom = toolBar.addAction("zoom", handler(Tool.ZOOM));
            toolBar.addAction("pan", handler(Tool.PAN));
            toolBar.addAction("extra", handler(Tool.EXTRA));
            zoom.unregister();
            names.addAll(describe(toolBar));
        });
        assertEquals("[tool.pan]", names.toString());
    }

    @Test
    public void commaSeparatedItemsShareOneDropDownButtonWhoseMainPartRunsTheCurrentAction() throws Exception {
        final List<String> names = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            // menu_a and menu_b share one slot, so they form a single drop-down at index 0,
            // followed by zoom. Here menu_b is added first.
            ToolBar toolBar = new ToolBar("viewer.icon.button", new Dimension(16, 16), LookAndFeelStyle.DEFAULT, "menu_a,menu_b;zoom");
            toolBar.addAction("menu_b", handler(Tool.MENU_B));
            toolBar.addAction("menu_a", handler(Tool.MENU_A));
            toolBar.addAction("zoom", handler(Tool.ZOOM));
            names.addAll(describe(toolBar));
            // Child 0 of the drop-down is taken as its main part. Clicking it must run exactly one
            // action.
            DropDownMultiActionButton dropDown = (DropDownMultiActionButton) toolBar.getComponent(0);
            ((AbstractButton) dropDown.getComponent(0)).doClick();
        });
        assertEquals("[drop-down, tool.zoom]", names.toString());
        assertEquals(1, runs.get());
    }

    @Test
    public void theMainPartOfADropDownRunsTheFirstItemOfTheOrderSpecWhenItIsAddedFirst() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // menu_a is both first in the spec and added first, and the main part must run MENU_A.
            ToolBar toolBar = new ToolBar("viewer.icon.button", new Dimension(16, 16), LookAndFeelStyle.DEFAULT, "menu_a,menu_b;zoom");
            toolBar.addAction("menu_a", handler(Tool.MENU_A));
            toolBar.addAction("menu_b", handler(Tool.MENU_B));
            toolBar.addAction("zoom", handler(Tool.ZOOM));
            DropDownMultiActionButton dropDown = (DropDownMultiActionButton) toolBar.getComponent(0);
            ((AbstractButton) dropDown.getComponent(0)).doClick();
        });
        assertEquals("[MENU_A]", ran.toString());
    }

    private static List<String> describe(ToolBar toolBar) {
        List<String> names = new ArrayList<>();
        for (Component component : toolBar.getComponents()) {
            // Separators and drop-downs are recorded by kind, and all other components by their
            // name.
            if (component instanceof JSeparator) {
                names.add("|");
            } else if (component instanceof DropDownMultiActionButton) {
                names.add("drop-down");
            } else {
                names.add(component.getName());
            }
        }
        return names;
    }
}
