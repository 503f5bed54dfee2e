/*
 * An observable, named policy for an initial view. It can be activated and released, and it
 * reports whether it is active, available and persistent, and how long it applies through
 * Lifespan.
 */
package com.quatetix.mscope.commonviewer.common.basic;

import actiontrigger.Observer2;
import actiontrigger.ObservableSource;

import com.quatetix.mscope.common.Named;

public interface InitialViewPolicy extends ObservableSource<Observer2<InitialViewPolicy>>, Named {

	boolean isActive();

	boolean isAvailable();

	boolean isPersistent();

	Lifespan getLifespan();

	void activate();

	void release();

	/**
	 * Reports active but neither available nor persistent, with lifespan USE_NEVER. activate and
	 * release do nothing, and observers are ignored.
	 */
	InitialViewPolicy DEFAULT = new InitialViewPolicy() {
		@Override
		public boolean isActive() {
			return true;
		}

		@Override
		public boolean isAvailable() {
			return false;
		}

		@Override
		public boolean isPersistent() {
			return false;
		}

		@Override
		public Lifespan getLifespan() {
			return Lifespan.USE_NEVER;
		}

		@Override
		public void activate() {

		}

		@Override
		public void release() {

		}

		@Override
		public String getName() {
			return "%%%";
		}

		@Override
		public void addObserver(Observer2<InitialViewPolicy> initialViewPolicyObserver) {

		}

		@Override
		public void removeObserver(Observer2<InitialViewPolicy> initialViewPolicyObserver) {

		}
	};

	public enum Lifespan {
		/**
		 * Never use this initial view.
		 */
		USE_NEVER,

		/**
		 * Use this initial view once.
		 */
		USE_ONCE,

		/**
		 * Use this initial view until it explicitly has been released.
		 */
		USE_FOREVER
	}
}
