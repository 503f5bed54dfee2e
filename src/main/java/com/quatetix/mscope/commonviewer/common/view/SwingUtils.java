/*
 * Static helpers for Swing work that keep UI changes on the event dispatch thread, bind key
 * strokes to actions with undoable registrations, and detect headless or test runs. Several
 * helpers depend on isHeadless, whose answer is computed once and cached, so runSafely runs code
 * inline when headless and runIfGraphical skips it entirely.
 */
package com.quatetix.mscope.commonviewer.common.view;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.view.listener.SwingActionAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class SwingUtils {

  public static void setComponentEnabled(Component comp, boolean enabled) {
    // Calls setEnabled only when the state actually changes.
    if (comp.isEnabled() != enabled) {
      comp.setEnabled(enabled);
    }
  }

  public static void setComponentSize(
      final JComponent comp, final int width, final int height) {
    // Called off the event dispatch thread, the method re-posts itself with the same arguments and
    // returns, so the resize always happens on the event dispatch thread.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          setComponentSize(comp, width, height);
        }
      });
      return;
    }

    // Nothing changes when the current size already matches.
    if (comp.getWidth() != width || comp.getHeight() != height) {
      Dimension dimension = new Dimension(width, height);
      // Preferred, minimum and maximum are all set to the same dimension, so layout managers that
      // honour them keep the component at exactly width by height.
      comp.setPreferredSize(dimension);
      comp.setMinimumSize(dimension);
      comp.setMaximumSize(dimension);
      comp.setSize(dimension);
      comp.repaint();
    }
  }

  public static Registration bindKeyStroke(
      final KeyStroke keyStroke, ActionHandler action, JComponent component) {

    // Fires while focus is anywhere inside the component; bindWindowKeyStroke fires while focus is
    // anywhere in its window.
    return bindKeyStrokeInMap(keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, action, component);
  }

  public static Registration bindWindowKeyStroke(
      final KeyStroke keyStroke, ActionHandler action, JComponent component) {

    return bindKeyStrokeInMap(keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW, action,
        component);
  }

  public static Registration bindKeyStrokeInMap(
      final KeyStroke keyStroke, final int condition, final ActionHandler action, final JComponent component) {

    // The action key comes from the handler's class and hash code, so binding the same handler
    // twice on one component reuses a single ActionMap entry.
    return bindAction(keyStroke, condition, actionKey(action), new SwingActionAdapter(action), component);
  }

  public static Registration bindAction(final KeyStroke keyStroke,final int condition,
      final String actionKey,final Action swingAction,final JComponent component) {

    final ActionMap actionMap = component.getActionMap();
    final InputMap inputMap = component.getInputMap(condition);

    // The action map entry is stored first and the input map then maps the key stroke to that key;
    // both entries are needed for the key stroke to fire.
    actionMap.put(actionKey, swingAction);
    inputMap.put(keyStroke, actionKey);

    return new Registration() {
      @Override
      public void unregister() {
        // Removes the action key even if another binding on this component shares it, and removes
        // the key stroke whatever it is mapped to at that point.
        actionMap.remove(actionKey);
        inputMap.remove(keyStroke);
      }
    };
  }

  public static void removeMouseListeners(Component component) {
    if(component == null) {
      return;
    }

    // Removes every mouse and mouse-motion listener, including any the Swing UI delegate
    // installed; a null component is ignored.
    for(MouseListener listener : component.getMouseListeners()) {
      component.removeMouseListener(listener);
    }
    for(MouseMotionListener listener : component.getMouseMotionListeners()) {
      component.removeMouseMotionListener(listener);
    }
  }

  /**
   *  由类名和哈希码生成动作键
   */
  public static String actionKey(ActionContext action) {
    // Example: class com.x.Foo with hash code 42 gives "com.x.Foo-42".
    return String.format("%s-%d", action.getClass().getName(), action.hashCode());
  }

  public static boolean isSafeToRunNow() {
    // In headless or test runs, code counts as safe to run on the calling thread.
    return isHeadless() || SwingUtilities.isEventDispatchThread();
  }

  public static void runSafely(Runnable runnable) {
    if (isSafeToRunNow()) {
      runnable.run();
    }
    else {
      // Off the event dispatch thread the runnable is queued, so it runs later and the caller does
      // not wait for it.
      SwingUtilities.invokeLater(runnable);
    }
  }

  public static void runIfGraphical(Runnable runnable) {
    // Unlike runSafely, headless or test runs skip the runnable entirely.
    if (isHeadless()) {
      // do nothing
      return;
    }
    runSafely(runnable);
  }

  /**
   * Null until the first isHeadless call; after that it holds the cached answer, which is never
   * recomputed.
   */
  private static Boolean headless = null;

  /**
   * 是否处于无界面环境或测试模式（结果会被缓存）
   */
  public static boolean isHeadless() {

    if (headless == null) {

      // True if the graphics environment is headless, if the java.awt.headless property equals
      // "true" ignoring case, or if the "testing" system property is non-empty.
      headless = GraphicsEnvironment.getLocalGraphicsEnvironment().isHeadlessInstance() ||
          System.getProperty("java.awt.headless") != null && "true".equalsIgnoreCase(System.getProperty("java.awt.headless")) ||
          !MediaStrings.isEmpty(System.getProperty("testing"));
    }
    return headless;
  }
}
