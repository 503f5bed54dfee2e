/*
 * Static helpers that clamp a value into a range for int, float and double, and return the largest
 * or smallest of four doubles by nesting Math.max and Math.min.
 */
package com.quatetix.mscope.common;

public class MathUtils
{
    public static int clamp(int value, int min, int max)
    {
        // Applies max after min, so when min exceeds max the result is min: clamp(5, 10, 0) gives
        // Math.max(0, 10) = 10.
        return Math.max(Math.min(value, max), min);
    }

    public static float clamp(float value, float min, float max)
    {
        return Math.max(Math.min(value, max), min);
    }

    public static double clamp(double value, double min, double max)
    {
        return Math.max(Math.min(value, max), min);
    }

    /**
     * The largest value of four values
     */
    public static double max(double a, double b, double c, double d)
    {
        return Math.max(a, Math.max(b, Math.max(c, d)));
    }

    /**
     * The smallest value of four values
     */
    public static double min(double a, double b, double c, double d)
    {
        return Math.min(a, Math.min(b, Math.min(c, d)));
    }
}
