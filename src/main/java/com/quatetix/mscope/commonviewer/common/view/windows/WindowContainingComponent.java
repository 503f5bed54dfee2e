/*
 * Hosts floating windows and plain background components inside a single JLayeredPane child that
 * is stretched to fill this component. Windows go in through addScrollingWindow or
 * addResizingWindow, and the returned Registration takes them out again. On each layout pass, a
 * window is put at its default compass position until the user drags it, then kept inside the
 * bounds. The order of the windows list decides their layers, and a window being dragged is lifted
 * to the drag layer.
 */
package com.quatetix.mscope.commonviewer.common.view.windows;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

import java.awt.Component;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

/**
 * <p>Component that contains a set of windows and positions them</p>
 */
public class WindowContainingComponent extends JComponent implements Destroyable, WindowManager {

  /**
   * One above the default layer, so windows always stack above components added through
   * addComponent.
   */
  private static final int WINDOW_LAYER = JLayeredPane.DEFAULT_LAYER + 1;

  /**
   * The order here is the stacking order: the last entry gets the highest layer in refreshLayers,
   * so it is frontmost.
   */
  private final List<WindowHandle> windows = new LinkedList<WindowHandle>();
  /**
   * Filled by startDrag; windows in this set skip default placement in positionWindow and are only
   * clamped to the bounds.
   */
  private final Set<WindowHandle>  manuallyPositionedWindows = new HashSet<WindowHandle>();
  /**
   * Keyed by window identifier and read on every layout; identifiers missing from the map fall
   * back to NE, which the switch handles in its default branch at (20, 20).
   */
  private final Map<String, WindowPosition> windowDefaultPositions;
  private final WindowPosition windowDefaultPosition = WindowPosition.NE;
  private JLayeredPane layeredPane;

  private WindowHandle dragWindow = null;

  public WindowContainingComponent(Map<String, WindowPosition> windowDefaultPositions) {
    this.windowDefaultPositions = windowDefaultPositions;
    initLayout();
  }

  @Override
  public void destroy() {
    removeAll();
    layeredPane.removeAll();
    layeredPane = null;

    windows.clear();
    manuallyPositionedWindows.clear();
    dragWindow = null;
  }

  /**
   * Swing state must be touched on the event dispatch thread, so off it this method reschedules
   * itself and layeredPane stays null until it runs.
   */
  private void initLayout() {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          initLayout();
        }
      });
      return;
    }
    // With no layout manager, doLayout sets every bound by hand; super.add is used because this
    // class's add overrides throw.
    setLayout(null);
    layeredPane = new JLayeredPane();
    super.add(layeredPane);
  }

  /**
   * Direct adds are refused so that every child goes into the layered pane with a layer assigned.
   */
  @Override
  public Component add(Component component) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void add(Component component, Object o) {
    throw new UnsupportedOperationException();
  }

  public Registration addScrollingWindow(
      String name,
      JComponent windowComponent,
      WindowInfo info,
      ActionHandler  actionHandler) {
    return addWindow(new ScrollingWindow(name, info, actionHandler, this, windowComponent));
  }

  public Registration addResizingWindow(
      String name,
      JComponent windowComponent,
      WindowInfo info,
      ActionHandler  actionHandler,
      TypedActionContext<PixelDimension> sizeContext) {
    return addWindow(new ResizingWindow(
                      name,
                      info,
                      actionHandler,
                      sizeContext,
                      this,
                      windowComponent));
  }

  /**
   * The layer is set before the add, and the window is appended to the end of windows, so a new
   * window starts frontmost once refreshLayers runs.
   */
  private Registration addWindow(final AbstractWindow window) {
    layeredPane.setLayer(window, WINDOW_LAYER);
    layeredPane.add(window);
    positionWindow(window);
    windows.add(window);
    refreshLayers();
    return new Registration() {
      @Override
      public void unregister() {
        layeredPane.remove(window);
        windows.remove(window);
        window.destroy();
      }
    };
  }

  /**
   * Sits on the default layer, below every window, and doLayout stretches it to fill the
   * component.
   */
  protected Registration addComponent(final JComponent component) {
    layeredPane.setLayer(component, JLayeredPane.DEFAULT_LAYER);
    layeredPane.add(component);
    return new Registration() {
      @Override
      public void unregister() {
        layeredPane.remove(component);
      }
    };
  }

  protected JLayeredPane getLayeredPane() {
    return layeredPane;
  }

  /**
   * Example: in an 800x600 container, a 200x100 window at SE is placed at (580, 480); at C it goes
   * to (300, 250).
   */
  private void positionWindow(WindowHandle window) {
    if (!manuallyPositionedWindows.contains(window)) {
      WindowPosition position = windowDefaultPositions.get(window.getIdentifier());
      if (position == null) {
        position = windowDefaultPosition;
      }
      switch (position) {
        case E:
          window.setLocation(
                  getWidth() - window.getWidth() - 20,
                  (getHeight() - window.getHeight()) / 2);
          break;
        case SE:
          window.setLocation(
             getWidth() - window.getWidth() - 20,
             getHeight() - window.getHeight() - 20);
          break;
        case C:
          window.setLocation(
             (getWidth() - window.getWidth()) / 2,
             (getHeight() - window.getHeight()) / 2);
          break;
        case SW:
          window.setLocation(
            20,
            getHeight() - window.getHeight() - 20);
          break;
        case S:
          window.setLocation(
            (getWidth() - window.getWidth()) / 2,
             getHeight() - window.getHeight() - 20);
          break;
        default:
          window.setLocation(20, 20);
      }
    }
    // Clamps into view, e.g. x=700 with width 200 in 800 becomes min(700, 600)=600; a window wider
    // than the container is pinned at 0.
    int newX = Math.max(Math.min(window.getX(), getWidth() - window.getWidth()), 0);
    int newY = Math.max(Math.min(window.getY(), getHeight() - window.getHeight()), 0);
    if (newX != window.getX() || newY != window.getY()) {
      window.setLocation(newX, newY);
    }

    window.fitToPreferredSize();
  }

  @Override
  public void bringToFront(WindowHandle window) {
    // Windows not managed here are ignored; moving the window to the end of the list makes it
    // frontmost.
    if (windows.remove(window)) {
      windows.add(window);
      refreshLayers();
      doLayout();
    }
  }

  @Override
  public void startDrag(WindowHandle dragWindow) {
    // Once dragged, the window keeps its user-chosen location on later layouts instead of snapping
    // back to its default.
    manuallyPositionedWindows.add(dragWindow);
    this.dragWindow = dragWindow;
    refreshLayers();
  }

  @Override
  public void endDrag(WindowHandle window) {
    dragWindow = null;
    refreshLayers();
  }

  protected void refreshLayers() {
    // With three windows the layers are WINDOW_LAYER, +1 and +2; i still advances past the dragged
    // window, so the others keep their slots.
    int i = 0;
    for (WindowHandle w : windows) {
      if (w == dragWindow) {
        layeredPane.setLayer(w.asComponent(), JLayeredPane.DRAG_LAYER);
      } else {
        layeredPane.setLayer(w.asComponent(), WINDOW_LAYER + i);
      }
      i++;
    }
    revalidate();
  }

  @Override
  public void doLayout() {
    super.doLayout();
    // The tree lock keeps the child list stable while it is iterated and resized.
    synchronized (getTreeLock()) {
      // Null before the deferred initLayout runs and after destroy.
      if (layeredPane != null) {
        layeredPane.setBounds(0, 0, getWidth(), getHeight());

        for (Component c : layeredPane.getComponents()) {
          if (c.isVisible()) {
            if (c instanceof WindowHandle) {
              positionWindow((WindowHandle) c);
            } else {
              c.setBounds(0, 0, getWidth(), getHeight());
            }
          }
        }
      }
    }
  }
}
