/*
 * Serializable bean of four doubles giving a rectangle as x, y, width and height. The setters
 * check no range, so values outside 0..1 and negative sizes are stored as given.
 */
package com.quatetix.mscope.analysis.api.dto;

import java.io.Serializable;

/**
 * The 0..1 normalized region of an image an analysis runs over.
 */
public class RelativeAreaDto implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * All four fields default to 0, so a new instance describes an empty area at the origin.
     */
    private double x;
    private double y;
    private double width;
    private double height;

    public double getX()
    {
        return x;
    }

    public void setX(double x)
    {
        this.x = x;
    }

    public double getY()
    {
        return y;
    }

    public void setY(double y)
    {
        this.y = y;
    }

    public double getWidth()
    {
        return width;
    }

    public void setWidth(double width)
    {
        this.width = width;
    }

    public double getHeight()
    {
        return height;
    }

    public void setHeight(double height)
    {
        this.height = height;
    }

    @Override
    public String toString()
    {
        // Doubles print in Java's default form without quotes, e.g. 0.5, or 1.0E-4 for very small
        // values.
        return "RelativeAreaDto {" + "x: " + x + ", y: " + y + ", width: " + width + ", height: " + height + "}";
    }
}
