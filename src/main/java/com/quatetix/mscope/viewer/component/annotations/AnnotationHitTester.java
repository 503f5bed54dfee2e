/*
 * Decides whether a pixel location falls on an annotation or on one of its shape's handles. A
 * handle counts as hit when it lies strictly within a radius of 11 pixels of the location.
 */
package com.quatetix.mscope.viewer.component.annotations;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;
import com.quatetix.mscope.common.media.annotation.AnnotationShape.Direction;

import java.util.Map;

public class AnnotationHitTester
{
    /**
     * The squared radius (121) lets distances be compared without a square root.
     */
    public static final double hitRadiusSquared = Math.pow(11, 2);

    public static Direction findDirection(AnnotationShape annotationShape, PixelLocation loc, PixelDimension pixelSizeInRelative)
    {
        // Returns the first handle within range in the map's iteration order, so overlapping
        // handles resolve by that order.
        for(Map.Entry<Direction, PixelLocation> entry : annotationShape.getHandles(pixelSizeInRelative).entrySet())
        {
            PixelLocation handleLoc = entry.getValue();
            // Example: a handle at (100,100) and a location at (108,107) give 64+49=113, which is
            // below 121 and so a hit; at (108,108) the sum is 128, which misses.
            if (Math.pow(handleLoc.getX() - loc.getX(), 2) + Math.pow(handleLoc.getY() - loc.getY(), 2) < hitRadiusSquared)
            {
                return entry.getKey();
            }
        }
        return Direction.NONE;
    }

    public static boolean isAnnotationHit(RelativeLocation location, Annotation annotation, PixelDimension pixelSizeInRelative)
    {
        // The shape body is tested first; the handle search runs only when the point is outside
        // the shape.
        return annotation.containsPoint(location, pixelSizeInRelative) ||
            findDirection(annotation.getShape(), new PixelLocation(location, pixelSizeInRelative), pixelSizeInRelative) != Direction.NONE;
    }
}
