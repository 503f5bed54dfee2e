package com.quatetix.mscope.common.media;

/**
 * Region of interest carried along with an annotation. The viewer keeps it
 * with the annotation (and copies it with it) but reads nothing from it.
 */
public class ROI {

  public ROI() {
  }
}
