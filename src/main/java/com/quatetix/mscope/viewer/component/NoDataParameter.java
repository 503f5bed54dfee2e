package com.quatetix.mscope.viewer.component;

/**
 * The parameters of a store that a component doesn't use: there are none.
 */
public enum NoDataParameter {
	;
}
