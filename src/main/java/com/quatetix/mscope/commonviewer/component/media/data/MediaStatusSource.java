/*
 * Supplies the current status of a media item on demand.
 */
package com.quatetix.mscope.commonviewer.component.media.data;

public interface MediaStatusSource {

    MediaStatusType getStatus();

}
