/*
 * Publishes the ImageSelection that decides which images of the displayed slide are drawn and with
 * what values. It recomputes that selection whenever the image-selection parameters or the
 * displayed slide description change, using a cached ordinal-sorted image list for the current
 * slide. With more than one image, the nested SelectedSlideFilter turns the parameters into
 * per-image weight, rank and overlap values and an ordered image list, and picks a layer's tiles
 * from them. Otherwise a fixed no-image or all-image selection is published, and ObservableValue
 * observers are notified whenever the selection object changes.
 */
package com.quatetix.mscope.viewer.component.imageselection;

import actiontrigger.Layer;
import actiontrigger.MetadataFactory;
import actiontrigger.ObservableValue;
import actiontrigger.Pair;
import actiontrigger.PropertyConditions;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyHolder;
import actiontrigger.PropertyQuery;
import actiontrigger.TileInfo;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;
import com.quatetix.mscope.imaging.util.BaseImageSelection;
import com.quatetix.mscope.imaging.util.ImageSelection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class ImageSelectionModeController extends ObservableValue<ImageSelection> {
    private final PropertyContainer<ImageSelectionParameter> parameters;
    private final ValueSource2<DisplayedSlideDescription> slideDescription;
    /**
     * Both fields are volatile, so a reader such as getMode sees the latest value written by
     * updateMode without locking.
     */
    private volatile ImageSelection mode = ImageSelection.NO_IMAGE_SELECTION;
    private volatile List<PhysicalImage> cachedSlides = Collections.emptyList();

    ImageSelectionModeController(PropertyContainer<ImageSelectionParameter> parameters,
            ValueSource2<DisplayedSlideDescription> slideDescription) {
        this.parameters = parameters;
        this.slideDescription = slideDescription;
        // The listener fields are set by their initializers before this constructor body runs, so
        // they are non-null here; updateMode then computes the first mode and may already notify
        // observers.
        parameters.addObserver(parameterListener);
        slideDescription.addObserver(slideListener);
        updateMode();
    }

    @Override
    public void destroy() {
        try {
            slideDescription.removeObserver(slideListener);
            // super.destroy runs in finally even if a removal throws; nulling the fields releases
            // the anonymous listeners.
            slideListener = null;
            parameters.removeObserver(parameterListener);
            parameterListener = null;
        } finally {
            super.destroy();
        }
    }

    @Override
    public ImageSelection get2() {
        return getMode();
    }

    public ImageSelection getMode() {
        return mode;
    }

    private void updateMode() {
        List<PhysicalImage> orderedSlides = getSortedSlides();
        ImageSelection newMode;

        // More than one image always yields a new SelectedSlideFilter, so every update notifies
        // observers; with zero or one image the shared constants are reused, and only a switch
        // between them notifies.
        if (orderedSlides.size() > 1) {
            newMode = new SelectedSlideFilter(parameters, orderedSlides);
        } else {
            DisplayedSlideDescription displayState = slideDescription.get2();
            // This is an identity check against MetadataFactory.EMPTY: an empty description gives
            // NO_IMAGE_SELECTION, and any other single-image or empty-image slide gives
            // ALL_IMAGE_SELECTION.
            if (displayState.getMetadata() == MetadataFactory.EMPTY) {
                newMode = ImageSelection.NO_IMAGE_SELECTION;
            } else {
                newMode = ImageSelection.ALL_IMAGE_SELECTION;
            }
        }

        if (mode != newMode) {
            mode = newMode;
            notifyObservers();
        }
    }

    // The sorted list is rebuilt only when the displayed slide's images change.
    private List<PhysicalImage> getSortedSlides() {
        List<PhysicalImage> orderedSlides = cachedSlides;
        PhysicalImageProperties currentSlides = slideDescription.get2().getMetadata().getImageProperties();
        // The cache is reused only while it is non-empty and its first image belongs to the very
        // same properties object; an empty cache is rebuilt on every call.
        if (orderedSlides.isEmpty() || orderedSlides.get(0).getProperties() != currentSlides) {
            orderedSlides = IterableUtils.toArrayList(currentSlides.getImages());
            Collections.sort(orderedSlides, ImageSelection.SLIDE_ORDINAL_ORDER);
            cachedSlides = orderedSlides;
        }
        return cachedSlides;
    }

    /**
     * Snapshots the parameters when constructed: channel ids are used as positions into the
     * ordinal-sorted image list, and only active channels contribute values or appear in the
     * output order.
     */
    private static class SelectedSlideFilter extends BaseImageSelection {
        private final Map<PhysicalImage,Double> gains = new HashMap<PhysicalImage,Double>();
        private final Map<PhysicalImage,Integer> levels = new HashMap<PhysicalImage,Integer>();
        private final Map<PhysicalImage,Double> offsets = new HashMap<PhysicalImage,Double>();
        private final List<PhysicalImage> selectedSlides = new LinkedList<PhysicalImage>();
        private Pair<Layer,List<TileInfo>> cachedResult = null;

        private SelectedSlideFilter(PropertyQuery<ImageSelectionParameter> state, List<PhysicalImage> slides) {
            // Gains, levels and offsets are recorded only for active channels with an in-range id;
            // any other image falls back to 1, 0 and 0 in the getters below.
            for (Integer ichannel : state.getValue(ImageSelectionParameter.activeParam)) {
                if (!isValidIndex(ichannel, slides)) {
                    continue;
                }
                PhysicalImage slide = slides.get(ichannel);
                Double gain = state.getMapValue(ImageSelectionParameter.opacitiesParam, ichannel);
                if (gain != null) {
                    gains.put(slide, gain);
                }
                Integer level = state.getMapValue(ImageSelectionParameter.brightnessesParam, ichannel);
                if (level != null) {
                    levels.put(slide, level);
                }
                Double offset = state.getMapValue(ImageSelectionParameter.contrastsParam, ichannel);
                if (offset != null) {
                    offsets.put(slide, offset);
                }
            }

            // selectedSlides follows orderParam, filtered by the active list; for example, order
            // [2, 0, 1] with active {0, 2} gives [slides[2], slides[0]], and an active id missing
            // from the order is never selected.
            for (Integer ichannel : state.getValue(ImageSelectionParameter.orderParam)) {
                if (!isValidIndex(ichannel, slides)) {
                    continue;
                }
                PhysicalImage slide = slides.get(ichannel);
                if (state.containsValue(ImageSelectionParameter.activeParam, ichannel)) {
                    selectedSlides.add(slide);
                }
            }
        }

        private static boolean isValidIndex(Integer index, List<PhysicalImage> slides) {
            // Rejects null, negative and too-large ids so that slides.get cannot go out of range;
            // with three images, only 0, 1 and 2 pass.
            return index != null && index >= 0 && index < slides.size();
        }

        @Override
        public double getSlideWeight(PhysicalImage slide) {
            Double gain = gains.get(slide);
            return gain != null ? gain : 1;
        }

        @Override
        public int getSlideRank(PhysicalImage slide) {
            Integer level = levels.get(slide);
            return level != null ? level : 0;
        }

        @Override
        public double getSlideOverlap(PhysicalImage slide) {
            Double offset = offsets.get(slide);
            return offset != null ? offset : 0;
        }

        @Override
        public List<TileInfo> selectImages(Layer layer) {
            // One-entry cache keyed by layer identity: the same Layer object gets the previous
            // list back, and any other layer replaces the cache.
            Pair<Layer,List<TileInfo>> cache = cachedResult;
            if (cache != null) {
                if (cache.first == layer) {
                    return cache.second;
                }
            }
            // Pre-filled with nulls so that set can place each tile at its image's position in
            // selectedSlides; when a layer holds several tiles for one image, the last one seen
            // wins.
            ArrayList<TileInfo> orderedTiles = new ArrayList<TileInfo>(selectedSlides.size());
            for (int i = 0; i < selectedSlides.size(); ++i) {
                orderedTiles.add(null);
            }
            for (TileInfo tile : layer.getTileInfos()) {
                int index = selectedSlides.indexOf(tile.getImageInfo().getPhysicalImage());
                if (index >= 0) {
                    orderedTiles.set(index, tile);
                }
            }
            List<TileInfo> result = new LinkedList<TileInfo>();
            for (TileInfo tile : orderedTiles) {
                // Empty positions and tiles whose getImageWeight is zero or less are skipped.
                if (tile != null && getImageWeight(tile) > 0) {
                    result.add(tile);
                    if (isSlideSelected(tile)) {
                        // Stop at a selected tile that spans the whole level.
                        PixelRectangle bounds = tile.getBounds();
                        // Bounds that start at (0, 0) and match the layer size count as full
                        // coverage; with selected [A, B, C] and a full-size A tile, the result is
                        // just [A], while a partial A tile lets B and C follow.
                        if (bounds.getMinLocation().getX() == 0
                                && bounds.getMinLocation().getY() == 0
                                && bounds.getDimension().equals(tile.getLayerSize())) {
                            break;
                        }
                    }
                }
            }
            cachedResult = new Pair<Layer,List<TileInfo>>(layer, result);
            return result;
        }

        @Override
        public Iterable<TileInfo> getImages(Layer layer) {
            // Returns the same, possibly cached, list that selectImages gives.
            return selectImages(layer);
        }
    }

    /**
     * Each parameter change rebuilds the mode, whatever properties changed.
     */
    private PropertyHolder<ImageSelectionParameter> parameterListener = new PropertyHolder<ImageSelectionParameter>() {
        @Override
        public void onChanged(PropertyContainer<ImageSelectionParameter> parameters,
                PropertyConditions<ImageSelectionParameter> changes) {
            updateMode();
        }
    };

    private ValueObserver<DisplayedSlideDescription> slideListener = new ValueObserver<DisplayedSlideDescription>() {
        @Override
        public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription value) {
            updateMode();
        }
    };
}
