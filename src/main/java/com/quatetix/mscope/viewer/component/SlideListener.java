package com.quatetix.mscope.viewer.component;

import com.quatetix.mscope.common.Destroyable;

/**
 * What the part of a component adds to a further view of its slide, such as the thumbnail map; it is
 * destroyed when that view goes.
 */
public interface SlideListener extends Destroyable {
}
