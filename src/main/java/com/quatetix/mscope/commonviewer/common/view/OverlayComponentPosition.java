package com.quatetix.mscope.commonviewer.common.view;

/**
 * Where a component lies on an {@link OverlayComponentPanel}: a corner, the middle of a side, or the centre.
 */
public enum OverlayComponentPosition {
  NW(0, 0), N(1, 0), NE(2, 0),
  W(0, 1), C(1, 1), E(2, 1),
  SW(0, 2), S(1, 2), SE(2, 2);

  private final int column;
  private final int row;

  OverlayComponentPosition(int column, int row) {
    this.column = column;
    this.row = row;
  }

  /**
   * @return the offset of a component of the given size inside a panel of the given size
   */
  int offset(int panelSize, int componentSize, boolean horizontal) {
    int cell = horizontal ? column : row;
    return cell * (panelSize - componentSize) / 2;
  }
}
