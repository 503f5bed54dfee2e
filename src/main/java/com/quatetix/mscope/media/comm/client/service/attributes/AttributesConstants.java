package com.quatetix.mscope.media.comm.client.service.attributes;

/**
 * Constants of the attribute service.
 */
public class AttributesConstants {

    /**
     * What the user may do with the attributes of a media.
     */
    public enum Permission {
        /**
         * The attributes may be read.
         */
        READ,
        /**
         * The attributes may also be changed.
         */
        UPDATE
    }
}
