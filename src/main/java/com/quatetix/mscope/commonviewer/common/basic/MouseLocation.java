/*
 * A pointer position seen in several frames of reference: pixel location and component size,
 * image-space location and image size, and relative location and anchor.
 */
package com.quatetix.mscope.commonviewer.common.basic;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;

public interface MouseLocation {

	PixelLocation getLocation();

	RelativeLocation getRelativeLocation();

	PixelDimension getSize();

	PixelLocation getImageLocation();

	PixelDimension getImageSize();

	RelativeLocation getRelativeAnchor();

	/**
	 * Fills every getter with the matching none constant of its type, so callers never see null.
	 */
	MouseLocation NO_MOUSE_LOCATION = new MouseLocation() {
		@Override
		public PixelLocation getLocation() {
			return PixelLocation.NO_PIXEL_LOCATION;
		}

		@Override
		public RelativeLocation getRelativeLocation() {
			return RelativeLocation.NONE;
		}

		@Override
		public PixelDimension getSize() {
			return PixelDimension.NO_PIXEL_DIMENSION;
		}

		@Override
		public PixelLocation getImageLocation() {
			return PixelLocation.NO_PIXEL_LOCATION;
		}

		@Override
		public PixelDimension getImageSize() {
			return PixelDimension.NO_PIXEL_DIMENSION;
		}

		@Override
		public RelativeLocation getRelativeAnchor() {
			return RelativeLocation.NONE;
		}

		// Names the placeholder in logs instead of showing an anonymous class identity.
		@Override
		public String toString() {
			return "MouseLocation { NO_MOUSE_LOCATION }";
		}
	};

}
