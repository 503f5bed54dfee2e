/*
 * Fills a property editor with the starting image-selection state for a slide's images: neutral
 * display values for each image, an active list and a display order, all keyed by each image's
 * getIndex() value.
 */
package com.quatetix.mscope.viewer.component.imageselection;

import actiontrigger.PropertyEditor;

import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.imaging.slides.physical.ImageType;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;
import com.quatetix.mscope.imaging.util.ImageSelection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageSelectionDefaults {
    public static void populateParameters(PhysicalImageProperties slides,
            PropertyEditor<ImageSelectionParameter> editor) {
        List<Integer> activeChannels = new ArrayList<Integer>(slides.getImageCount());
        for (PhysicalImage slide : slides.getImages()) {
            int id = slide.getIndex();
            ImageType type = slide.getImageType();
            // Only high-resolution bright-field and overview images start active; every other type
            // starts inactive.
            boolean activeByDefault = type == ImageType.HR_BRIGHT_FIELD || type == ImageType.OVERVIEW;

            editor.setMapEntry(ImageSelectionParameter.opacitiesParam, id, 1.0);
            editor.setMapEntry(ImageSelectionParameter.contrastsParam, id, 0.0);
            editor.setMapEntry(ImageSelectionParameter.brightnessesParam, id, 0);

            if (activeByDefault) {
                activeChannels.add(id);
            }
        }
        // The active list keeps the iteration order of getImages(), while the order list set below
        // is sorted by SLIDE_PRIORITY_ORDER, so the two can list ids in different sequences.
        editor.setProperty(ImageSelectionParameter.activeParam, activeChannels);
        List<PhysicalImage> sortedSlides = IterableUtils.toLinkedList(slides.getImages());
        Collections.sort(sortedSlides, ImageSelection.SLIDE_PRIORITY_ORDER);
        List<Integer> availableChannels = new LinkedList<Integer>();
        for (PhysicalImage slide : sortedSlides) {
            availableChannels.add(slide.getIndex());
        }
        editor.setProperty(ImageSelectionParameter.orderParam, availableChannels);
    }
}
