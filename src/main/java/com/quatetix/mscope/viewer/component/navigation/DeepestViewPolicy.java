/*
 * Initial view policy named "deepest". Its active, available and persistent flags are fixed at
 * true and its lifespan is USE_FOREVER. Activation builds a layer from the current viewport size
 * and the displayed slide's metadata, then applies that layer with the "system" source through the
 * typed action it was given. Release only destroys the observable.
 */
package com.quatetix.mscope.viewer.component.navigation;

import actiontrigger.Layer;
import actiontrigger.LayerFactory;
import actiontrigger.Observable2;
import actiontrigger.ValueGetter;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.InitialViewPolicy;

class DeepestViewPolicy extends Observable2<InitialViewPolicy> implements InitialViewPolicy {
	private final ValueGetter<DisplayedSlideDescription> slideSource;
	private final ValueGetter<PixelDimension> mediaSource;
	private final TypedActionContext<Layer> actionHandler;

	DeepestViewPolicy(ValueGetter<DisplayedSlideDescription> slideSource, ValueGetter<PixelDimension> mediaSource, TypedActionContext<Layer> actionHandler) {
		this.slideSource = slideSource;
		this.mediaSource = mediaSource;
		this.actionHandler = actionHandler;
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public boolean isPersistent() {
		return true;
	}

	@Override
	public Lifespan getLifespan() {
		return Lifespan.USE_FOREVER;
	}

	@Override
	public String getName() {
		return "deepest";
	}

	@Override
	public void activate() {
		// Both sources are read at activation rather than at construction, so the layer matches
		// whatever slide and viewport size are current at that moment.
		Layer layer = LayerFactory.create(mediaSource.get2(), slideSource.get2().getMetadata());
		actionHandler.apply(layer, "system");
	}

	@Override
	public void release() {
		destroy();
	}
}
