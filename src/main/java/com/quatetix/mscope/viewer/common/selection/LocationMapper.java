/*
 * Single-method mapping from one DoubleRect to another, passed to selection configs.
 */
package com.quatetix.mscope.viewer.common.selection;

import com.quatetix.mscope.common.media.DoubleRect;

public interface LocationMapper {
    public DoubleRect map(DoubleRect source);
}
