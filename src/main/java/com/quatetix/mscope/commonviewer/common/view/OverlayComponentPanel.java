package com.quatetix.mscope.commonviewer.common.view;

import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * A transparent panel that places each of its components, at its preferred size, at a corner, the middle
 * of a side or the centre of the panel. Only its components take the mouse.
 */
public class OverlayComponentPanel extends JComponent {

  private final Map<Component, OverlayComponentPosition> positions = new HashMap<Component, OverlayComponentPosition>();

  public OverlayComponentPanel() {
    setLayout(null);
    setOpaque(false);
  }

  /**
   * Adds the component at the position given as its constraints.
   */
  @Override
  protected void addImpl(Component component, Object position, int index) {
    synchronized (getTreeLock()) {
      if (position instanceof OverlayComponentPosition) {
        positions.put(component, (OverlayComponentPosition) position);
      }
      super.addImpl(component, null, index);
    }
    revalidate();
    repaint();
  }

  @Override
  public void remove(Component component) {
    synchronized (getTreeLock()) {
      positions.remove(component);
      super.remove(component);
    }
  }

  @Override
  public boolean contains(int x, int y) {
    for (Component child : getComponents()) {
      if (child.isVisible() && child.getBounds().contains(x, y)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void doLayout() {
    synchronized (getTreeLock()) {
      for (Component child : getComponents()) {
        OverlayComponentPosition position = positions.get(child);
        Dimension size = child.getPreferredSize();
        if (position == null) {
          position = OverlayComponentPosition.C;
        }
        child.setBounds(position.offset(getWidth(), size.width, true),
            position.offset(getHeight(), size.height, false), size.width, size.height);
      }
    }
  }
}
