/*
 * Lists number display formats, each tied to a short string that is used to serialize it and to
 * parse it back.
 */
package com.quatetix.mscope.common.media;

public enum NumberFormatting {
    DEFAULT(""),
    MICROMETERS("um"),
    MICROMETERS_SCIENTIFIC("ums"),
    MILLIMETERS("mm"),
    MILLIMETERS_SCIENTIFIC("mms"),
    BEST_FIT("auto"),
    BEST_FIT_SCIENTIFIC("autos");

    private final String serializedValue;

    NumberFormatting(String serializedValue) {
        this.serializedValue = serializedValue;
    }

    public String getSerializedValue() {
        return serializedValue;
    }

    /**
     * Tests the constants in declaration order using MediaStrings.areEqual. Input that matches
     * none of them falls back to DEFAULT.
     */
    public static NumberFormatting fromSerializedValue(String serializedValue) {
        for (NumberFormatting value : NumberFormatting.values()) {
            if (MediaStrings.areEqual(serializedValue, value.getSerializedValue())) {
                return value;
            }
        }

        return DEFAULT;
    }
}
