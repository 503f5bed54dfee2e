package com.quatetix.mscope.viewer.component.tracemask;

/**
 * A condition that must hold before the viewed area is added to the trace.
 */
interface TraceCondition {
  boolean isSatisfied();
}
