/*
 * Provides the selectable image-selection entry, labeled from a localized message, and keeps it
 * enabled only while the displayed slide allows choosing among images. It follows the slide
 * description source and reapplies that rule on each change until destroyed.
 */
package com.quatetix.mscope.viewer.component.imageselection;

import actiontrigger.SelectableImpl;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;
import actiontrigger.Messages;

import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;

class ImageSelectionPanel extends SelectableImpl {
    private final ValueSource2<DisplayedSlideDescription> slideDescription;

    ImageSelectionPanel(ValueSource2<DisplayedSlideDescription> slideDescription) {
        super("imageSelection", Messages.format("view.imageselection.label.imageselection"));
        this.slideDescription = slideDescription;
        slideDescription.addObserver(slideListener);
        applyDescription(slideDescription.get2());
    }

    @Override
    public void destroy() {
        try {
            slideDescription.removeObserver(slideListener);
            slideListener = null;
        } finally {
            super.destroy();
        }
    }

    private void applyDescription(DisplayedSlideDescription description) {
        // DEFAULT is matched by identity and stays enabled; otherwise a slide with one image or
        // none disables the entry.
        setEnabled(description == DisplayedSlideDescription.DEFAULT ||
                description.getMetadata().getImageProperties().getImageCount() > 1);
    }

    private ValueObserver<DisplayedSlideDescription> slideListener = new ValueObserver<DisplayedSlideDescription>() {
        @Override
        public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value) {
            applyDescription(value);
        }
    };
}
