package com.quatetix.mscope.common.media;

/**
 * The secondary images a slide may carry besides its main image.
 */
public enum SubImageType {
	/**
	 * Photograph of the whole glass slide.
	 */
	MACRO,

	/**
	 * Photograph of the slide label.
	 */
	LABEL,

	/**
	 * Low resolution overview of the scanned area.
	 */
	OVERVIEW,

	/**
	 * Small preview image.
	 */
	THUMBNAIL;

	/**
	 * Reads a sub-image type from its name, ignoring case and surrounding blanks.
	 *
	 * @throws IllegalArgumentException when the name is not that of a sub-image type
	 */
	public static SubImageType parse(String name) {
		if (name == null) {
			throw new IllegalArgumentException("No sub-image type given");
		}
		return valueOf(name.trim().toUpperCase(java.util.Locale.ROOT));
	}
}
