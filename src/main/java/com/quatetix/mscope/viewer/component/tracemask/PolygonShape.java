package com.quatetix.mscope.viewer.component.tracemask;

import com.quatetix.mscope.common.media.RelativeLocation;

import java.awt.geom.Path2D;

/**
 * A polygon in relative coordinates, built point by point: the first point starts it, each further
 * point adds a side.
 */
class PolygonShape extends Path2D.Double {
  void addPoint(RelativeLocation point) {
    if (getCurrentPoint() == null) {
      moveTo(point.getX(), point.getY());
    } else {
      lineTo(point.getX(), point.getY());
    }
  }
}
