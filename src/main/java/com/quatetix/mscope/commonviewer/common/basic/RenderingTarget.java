package com.quatetix.mscope.commonviewer.common.basic;

/**
 * Where an image with its overlays is rendered.
 */
public enum RenderingTarget {
	/**
	 * The viewport on screen.
	 */
	SCREEN,

	/**
	 * An exported image containing everything shown on screen.
	 */
	EXPORT_ALL,

	/**
	 * A printed page.
	 */
	PRINT
}
