/*
 * Declares a named algorithm reference; its EMPTY instance is the default algorithm value in the
 * analysis and request parameter sets.
 */
package com.quatetix.mscope.viewer.component.analysis;

import com.quatetix.mscope.common.Named;

/**
 * A lookup interface for algorithms
 *
 */
public interface AlgorithmRef extends Named {

    AlgorithmRef EMPTY = new AlgorithmRef() {
        @Override
        public String getName() {
            return "";
        }
    };
}
