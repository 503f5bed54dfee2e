/*
 * Parses strings such as "1.8.0_202" or "11.0.2" into major, minor and patch numbers. Instances
 * come only from parse, through the private constructor. Input that does not match the whole
 * pattern yields the shared ZERO instance.
 */
package com.quatetix.mscope.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Version {
    public static final Version ZERO = new Version(0, 0, 0);
    /**
     * Groups 1 and 2 are required numbers and group 3 is an optional third number. Group 4 is an
     * optional number after "_" or "_u", and group 5 is a trailing "-" suffix that parse ignores.
     */
    public static final Pattern PATTERN = Pattern.compile(
            "(\\d+)\\.(\\d+)(?:\\.(\\d+))?(?:_u?(\\d+))?(-.*)?");

    private final int major;
    private final int minor;
    private final int patch;

    private Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }

    public static Version parse(String versionString) {
        // matches() must cover the entire string, so "v11.0" falls through to ZERO; a null
        // argument throws NullPointerException here.
        Matcher matcher = PATTERN.matcher(versionString);
        if (matcher.matches()) {
            int major = 0;
            int minor = 0;
            int patch = 0;

            // Defaults cover the leading-1 form: "1.8.0_202" reads groups 2, 3 and 4 and yields
            // 8.0.202.
            int majorGroup = 2;
            int minorGroup = 3;
            int patchGroup = 4;

            // Versions starting with "1." carry the real major number in the second group
            if (Integer.valueOf(matcher.group(1)) != 1) {
                // For other leading numbers the groups shift down by one: "11.0.2" yields 11.0.2,
                // and "11.0" leaves patch at 0 because group 3 is null. Digit runs too large for
                // an int make Integer.valueOf throw NumberFormatException.
                majorGroup = 1;
                minorGroup = 2;
                patchGroup = 3;
            }

            major = Integer.valueOf(matcher.group(majorGroup));
            if (matcher.group(minorGroup) != null) {
                minor = Integer.valueOf(matcher.group(minorGroup));
            }
            if (matcher.group(patchGroup) != null) {
                patch = Integer.valueOf(matcher.group(patchGroup));
            }

            return new Version(major, minor, patch);
        } else {
            return ZERO;
        }
    }
}
