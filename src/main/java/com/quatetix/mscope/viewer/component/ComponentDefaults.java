package com.quatetix.mscope.viewer.component;

/**
 * Sizes the components share.
 */
public final class ComponentDefaults {

	/** The least length of the longer side of the thumbnail map, in pixels. */
	public static final int THUMBNAIL_MIN_SIZE = 50;

	/** The greatest length of the longer side of the thumbnail map, in pixels. */
	public static final int THUMBNAIL_MAX_SIZE = 500;

	private ComponentDefaults() {
	}
}
