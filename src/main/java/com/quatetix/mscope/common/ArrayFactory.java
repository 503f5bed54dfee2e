package com.quatetix.mscope.common;

/**
 * Creates arrays (or other containers) of a given size.
 *
 * @param <A> type of the array
 * @param <P> type of the size parameter
 */
public interface ArrayFactory<A, P> {

    A create(P size);
}
