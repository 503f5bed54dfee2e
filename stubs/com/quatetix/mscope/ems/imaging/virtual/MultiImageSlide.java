/*
 * Stand-in for com.quatetix.mscope.ems.imaging.virtual.MultiImageSlide of the maker's slide-reading
 * library (ems), which can't be had: a slide file that carries secondary images (macro, label).
 */
package com.quatetix.mscope.ems.imaging.virtual;

import com.quatetix.mscope.common.media.SubImageType;
import com.quatetix.mscope.ems.imaging.virtual.util.FormatNotSupportedException;

import java.io.IOException;
import java.util.Collection;

/**
 * A slide with secondary images besides its main image.
 */
public interface MultiImageSlide {

    /**
     * @return the kinds of secondary image the slide has
     */
    Collection<SubImageType> getAvailableSecondaryImages();

    /**
     * @return the secondary image of the given kind, open; it is closed with the slide
     */
    VirtualImage getSecondaryImage(SubImageType type) throws IOException, FormatNotSupportedException;
}
