/*
 * A sidebar tool entry for the slide description. It is enabled only while the current slide's
 * media has a non-empty description. It calls notifyChanged on every change of the slide
 * description source, so that the enabled state is read again. TOOL_DESCRIPTOR is a plain
 * selectable with the same id and label, used where no enablement tracking is needed.
 */
package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.BasicSelectable;
import actiontrigger.Messages;
import actiontrigger.Selectable;
import actiontrigger.SelectableImpl;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;

class SlideDescriptionComponent extends SelectableImpl {

	private final ValueSource2<DisplayedSlideDescription> slideDescriptions;

	SlideDescriptionComponent(
			final ValueSource2<DisplayedSlideDescription> slideDescriptions) {
		super("slideDescription", Messages.format("attribute.mscope.media.description"),
				Messages.format("attribute.mscope.media.description"));
		this.slideDescriptions = slideDescriptions;
		// Works because field initializers run before the constructor body, so slideListener is
		// already set here.
		slideDescriptions.addObserver(slideListener);
	}

	@Override
	public void destroy() {
		try {
			slideDescriptions.removeObserver(slideListener);
			slideListener = null;
		} finally {
			super.destroy();
		}
	}

	@Override
	public boolean isEnabled() {
		// Reads the current slide on every call instead of caching it, so the result follows the
		// latest slide.
		return !MediaStrings.isEmpty(slideDescriptions.get2().getMedia()
				.getDescription())
				&& super.isEnabled();
	}

	private ValueObserver<DisplayedSlideDescription> slideListener = new ValueObserver<DisplayedSlideDescription>() {
		@Override
		public void onChanged(final ValueSource2<DisplayedSlideDescription> source,
				final DisplayedSlideDescription description) {
			notifyChanged();
		}
	};

	/**
	 * Used by the fallback component, which has no slide source to observe.
	 */
	public static final Selectable TOOL_DESCRIPTOR = new BasicSelectable(
			"slideDescription", Messages.format("attribute.mscope.media.description"));
}
