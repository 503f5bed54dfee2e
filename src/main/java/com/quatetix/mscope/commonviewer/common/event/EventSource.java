package com.quatetix.mscope.commonviewer.common.event;

/**
 * Receives the messages that parts of the viewer publish for the user: errors, warnings, information
 * and status texts. The topic names the part that publishes ("viewer", "export").
 */
public interface EventSource {

    void publishError(String topic, String message);

    void publishWarning(String topic, String message);

    void publishInfo(String topic, String message);

    void publishStatus(String topic, String message);
}
