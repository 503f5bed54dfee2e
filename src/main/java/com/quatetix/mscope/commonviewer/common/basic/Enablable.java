package com.quatetix.mscope.commonviewer.common.basic;

/**
 * Something that can be enabled and disabled.
 */
public interface Enablable {

	void setEnabled(boolean enabled);

	boolean isEnabled();
}
