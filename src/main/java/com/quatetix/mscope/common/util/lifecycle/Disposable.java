package com.quatetix.mscope.common.util.lifecycle;

/**
 * An object which can be disposed and resources allocated to it can be returned
 * to the system.
 */
public interface Disposable {

}
