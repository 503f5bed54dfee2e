/*
 * Supplies a text label for a given mouse location on an image.
 */
package com.quatetix.mscope.commonviewer.common.basic.imagedisplay;

import com.quatetix.mscope.common.Named;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;

public interface ImageLabelProvider extends Named {

	interface Label {
		String getText();

		/**
		 * Its text is null rather than empty, so code that reads getText needs a null check.
		 */
		public final Label NULL_LABEL = new Label() {
			@Override
			public String getText() {
				return null;
			}
		};
	}

	class FixedLabel implements Label {

		public FixedLabel(String text) {
			this.text = text;
		}

		private final String text;

		@Override
		public String getText() {
			return text;
		}
	}

	Label getLabel(MouseLocation mouseLocation);
}
