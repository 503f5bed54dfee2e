package com.quatetix.mscope.commonviewer.common.view.widgets;

import javax.swing.JTextField;

/**
 * Adjusts a text field when it is created.
 */
public interface FieldDecorator {

	/**
	 * Numbers are right-aligned, and a value is applied when the field loses the focus as well as on
	 * Enter or Tab.
	 */
	FieldDecorator DEFAULT = new FieldDecorator() {
		@Override
		public void decorate (AbstractTextField<?, ?> field) {
			field.setHorizontalAlignment(JTextField.RIGHT);
			field.setOnLostFocus(true);
		}
	};

	void decorate (AbstractTextField<?, ?> field);

	/**
	 * Makes a field wide enough for a number of characters.
	 */
	final class Precision implements FieldDecorator {

		private final int columns;

		private Precision (int columns) {
			this.columns = columns;
		}

		public static FieldDecorator precision (int columns) {
			return new Precision(columns);
		}

		@Override
		public void decorate (AbstractTextField<?, ?> field) {
			field.setColumns(columns);
		}
	}
}
