package com.quatetix.mscope.media.comm.client.service.annotation;

/**
 * Constants of the annotation service.
 */
public class AnnotationConstants {

    /**
     * What the user may do with the annotations of a media. The service answers one level
     * (read, then create/update/delete, then reorder), which allows the levels below it too.
     */
    public enum AllowedAction {
        READ_ALLOWED,
        CREATE_UPDATE_DELETE_ALLOWED,
        REORDER_ALLOWED
    }
}
