/*
 * An observable action source that reports its handler identifier, enabled state, per-key active
 * flags, description and localized text.
 */
package com.quatetix.mscope.commonviewer.common.actionng;

import actiontrigger.Observer2;
import actiontrigger.ObservableSource;

public interface ActionContext extends ObservableSource<Observer2<ActionContext>> {

	public Identifier getHandler();

	public boolean isEnabled();

	public boolean isActive(String key);

	public String getDescription();

	public String localize(String key);
}
