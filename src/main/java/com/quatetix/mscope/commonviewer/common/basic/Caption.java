/*
 * An observable, named caption with a visibility flag. EMPTY stands for no caption: it is hidden,
 * has an empty name and ignores observer registration.
 */
package com.quatetix.mscope.commonviewer.common.basic;

import actiontrigger.Observer2;
import actiontrigger.ObservableSource;

import com.quatetix.mscope.common.Named;

public interface Caption extends ObservableSource<Observer2<Caption>>, Named {

	boolean isVisible();

	static final Caption EMPTY = new Caption() {

		@Override
		public boolean isVisible() {
			return false;
		}

		@Override
		public String getName() {
			return "";
		}

		@Override
		public void addObserver(Observer2<Caption> captionObserver) {

		}

		@Override
		public void removeObserver(Observer2<Caption> captionObserver) {

		}
	};
}
