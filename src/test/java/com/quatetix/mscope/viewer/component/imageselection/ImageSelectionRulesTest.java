/*
 * Builds a slide of five images from dynamic proxies and lets ImageSelectionDefaults fill a fresh
 * parameter model from it. It then checks which images are active, their order and their per-image
 * settings. A second test writes a partly set selection through ImageSelectionCodec and reads it
 * into a new model, checking the values that were set and the defaults for the rest.
 */
package com.quatetix.mscope.viewer.component.imageselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import actiontrigger.DefaultParameterModel;
import actiontrigger.PropertyModel;

import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.imaging.slides.physical.ImageType;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The defaults of a slide of several images, and the image selection saved with the viewer state.
 */
public class ImageSelectionRulesTest {

    @Test
    public void theBrightFieldAndOverviewImagesAreShownByDefaultAndTheOthersNot() {
        final List<PhysicalImage> images = new ArrayList<>();
        // Indices match list positions. The types and magnifications make both the type rank and
        // the magnification decide part of the order.
        images.add(image(0, ImageType.OVERVIEW, 5));
        images.add(image(1, ImageType.HR_FLUORESCENCE, 20));
        images.add(image(2, ImageType.HR_BRIGHT_FIELD, 20));
        images.add(image(3, ImageType.MACRO, 1));
        images.add(image(4, ImageType.HR_BRIGHT_FIELD, 40));
        // The slide proxy answers only getImages and getImageCount, and any other call throws. The
        // test therefore fails if the defaults ask the slide for anything more.
        final PhysicalImageProperties slide = (PhysicalImageProperties) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PhysicalImageProperties.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getImages": return images;
                        case "getImageCount": return images.size();
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
        PropertyModel<ImageSelectionParameter> parameters = new DefaultParameterModel<>(ImageSelectionParameter.parameters);

        parameters.applyChange(editor -> ImageSelectionDefaults.populateParameters(slide, editor));

        // The active set is sorted before comparing, since only membership counts: bright field
        // images 2 and 4 and overview 0 are active, while fluorescence 1 and macro 3 are not. In
        // the order, bright field 4 at 40 comes ahead of 2 at 20.
        assertEquals(Arrays.asList(0, 2, 4), sorted(parameters.getValue(ImageSelectionParameter.activeParam)));
        // in front: by type (fluorescence, bright field, overview, macro), then the higher magnification
        assertEquals(Arrays.asList(1, 4, 2, 0, 3), IterableUtils.toArrayList(parameters.getValue(ImageSelectionParameter.orderParam)));
        // Checks the per-image defaults, keyed by image index: opacity 1.0, brightness 0 and
        // contrast 0.0.
        for (int i = 0; i < images.size(); i++) {
            assertEquals(1.0, parameters.getMapValue(ImageSelectionParameter.opacitiesParam, i), 0.0);
            assertEquals(Integer.valueOf(0), parameters.getMapValue(ImageSelectionParameter.brightnessesParam, i));
            assertEquals(0.0, parameters.getMapValue(ImageSelectionParameter.contrastsParam, i), 0.0);
        }
    }

    @Test
    public void theSelectionWrittenIsReadBack() {
        PropertyModel<ImageSelectionParameter> saved = new DefaultParameterModel<>(ImageSelectionParameter.parameters);
        // Only some map entries are set: opacity for 0 and 2, brightness for 1 and contrast for 2.
        // Image 1 is in the order but not active.
        saved.applyChange(editor -> {
            editor.setProperty(ImageSelectionParameter.orderParam, Arrays.asList(2, 0, 1));
            editor.setProperty(ImageSelectionParameter.activeParam, Arrays.asList(0, 2));
            editor.setMapEntry(ImageSelectionParameter.opacitiesParam, 0, 0.25);
            editor.setMapEntry(ImageSelectionParameter.opacitiesParam, 2, 1.0);
            editor.setMapEntry(ImageSelectionParameter.brightnessesParam, 1, -40);
            editor.setMapEntry(ImageSelectionParameter.contrastsParam, 2, 0.5);
        });
        ImageSelectionCodec codec = new ImageSelectionCodec();

        PropertyModel<ImageSelectionParameter> restored = new DefaultParameterModel<>(ImageSelectionParameter.parameters);
        // The codec output is read into a new model, so anything the codec drops reads back as the
        // model's default.
        codec.deserialize(codec.serialize(saved), restored);

        // The order must come back in the same sequence, not just with the same members.
        assertEquals(Arrays.asList(2, 0, 1), IterableUtils.toArrayList(restored.getValue(ImageSelectionParameter.orderParam)));
        assertTrue(restored.containsValue(ImageSelectionParameter.activeParam, 0));
        assertFalse(restored.containsValue(ImageSelectionParameter.activeParam, 1));
        assertTrue(restored.containsValue(ImageSelectionParameter.activeParam, 2));
        assertEquals(0.25, restored.getMapValue(ImageSelectionParameter.opacitiesParam, 0), 0.0);
        // what was not set is read back as the default
        assertEquals(1.0, restored.getMapValue(ImageSelectionParameter.opacitiesParam, 1), 0.0);
        assertEquals(Integer.valueOf(-40), restored.getMapValue(ImageSelectionParameter.brightnessesParam, 1));
        assertEquals(Integer.valueOf(0), restored.getMapValue(ImageSelectionParameter.brightnessesParam, 0));
        assertEquals(0.5, restored.getMapValue(ImageSelectionParameter.contrastsParam, 2), 0.0);
        assertEquals(0.0, restored.getMapValue(ImageSelectionParameter.contrastsParam, 0), 0.0);
    }

    /**
     * Copies the values into a list and sorts it in natural order, which is what sort(null) uses.
     */
    private static List<Integer> sorted(Iterable<Integer> values) {
        List<Integer> list = IterableUtils.toArrayList(values);
        list.sort(null);
        return list;
    }

    /**
     * Builds an image proxy that answers index, type and magnification, and any other call throws.
     * hashCode and equals go by identity, so images stay distinct in hash-based collections, and
     * toString gives readable failure messages.
     */
    private static PhysicalImage image(final int index, final ImageType type, final double magnification) {
        return (PhysicalImage) Proxy.newProxyInstance(ImageSelectionRulesTest.class.getClassLoader(),
                new Class<?>[] {PhysicalImage.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getIndex": return index;
                        case "getImageType": return type;
                        case "getMagnification": return magnification;
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        case "toString": return type + " " + index;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }
}
