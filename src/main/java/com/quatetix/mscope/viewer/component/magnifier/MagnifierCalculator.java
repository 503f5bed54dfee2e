/*
 * Turns the stored magnifier parameter into a concrete pyramid level or scale for a slide. Both
 * methods read the optical or the digital parameter according to the slide's magnification type
 * and interpret its sign the same way: a positive value is a target magnification matched to the
 * nearest level, a negative value counts relative steps, and zero means the base level.
 */
package com.quatetix.mscope.viewer.component.magnifier;

import actiontrigger.Level;
import actiontrigger.LevelSelector;
import actiontrigger.Metadata;
import actiontrigger.PropertyContainer;
import actiontrigger.TileLevel;

import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.imaging.slides.SlideUtils;

class MagnifierCalculator
{
    public static TileLevel resolveLevel(
            PropertyContainer<MagnifierParameter> parameters,
            TileLevel baseLevel, Metadata meta)
    {
        double mag;

        if(meta.getMagnificationType() == MagnificationType.OPTICAL)
        {
            mag = parameters.getValue(MagnifierParameter.OPTICAL_PARAMETER);
        }
        else
        {
            mag = parameters.getValue(MagnifierParameter.DIGITAL_PARAMETER);
        }
        if(mag > 0)
        {
            return LevelSelector.selectNearest(
                    mag,
                    SlideUtils.RoundingMode.ROUND_TOWARDS_CLOSEST,
                    meta);
        }
        else if(mag < 0)
        {
            // A negative value walks that many child levels from the given level
            int levels = (int) Math.abs(Math.round(mag));

            // Walking stops early at a leaf, so -3 on a level with only one child below it returns
            // that child instead of failing.
            TileLevel level = baseLevel;
            int i = 0;
            while(i < levels)
            {
                if(!level.isLeaf())
                {
                    level = level.getChild();
                    ++i;
                }
                else
                {
                    break;
                }
            }

            return level;
        }
        else
        {
            // Zero, the value of the bottom preset, selects the metadata's base tile level and
            // ignores the level passed in.
            return meta.getBaseTileLevel();
        }
    }

    public static double resolveMagnification(
            PropertyContainer<MagnifierParameter> parameters, Metadata meta)
    {
        double mag;

        if(meta.getMagnificationType() == MagnificationType.OPTICAL)
        {
            mag = parameters.getValue(MagnifierParameter.OPTICAL_PARAMETER);
        }
        else
        {
            mag = parameters.getValue(MagnifierParameter.DIGITAL_PARAMETER);
        }
        if(mag > 0)
        {
            Level l = LevelSelector.selectNearest(
                    mag,
                    SlideUtils.RoundingMode.ROUND_TOWARDS_CLOSEST,
                    meta);

            // A positive value is reported as the scale of its nearest level, or 0 when none is
            // found; non-positive values come back unchanged so they match the combo model's
            // preset entries.
            return l != null ? l.getScale() : 0;
        }
        else
        {
            return mag;
        }
    }
}
