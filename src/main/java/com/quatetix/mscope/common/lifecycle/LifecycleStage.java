package com.quatetix.mscope.common.lifecycle;

/**
 * A stage of a lifecycle; implemented by the enumeration of a manager's stages.
 *
 * @param <S> the enumeration itself
 */
public interface LifecycleStage<S extends LifecycleStage<S>> {
}
