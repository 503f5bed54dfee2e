package com.quatetix.mscope.emapiclient.provider;

/**
 * Something that happened while an image producer produced images, reported to its observers.
 */
public class ImageProductionEvent {

    public enum EventType {
        /** The producer failed for an unknown reason. */
        UNKNOWN_ERROR,
        /** The server refused access to the image. */
        ACCESS_DENIED,
        /** The server did not answer in time. */
        TIMEOUT,
        /** The received image data could not be drawn. */
        PAINTING_ERROR
    }

    private final EventType type;
    private final String message;

    public ImageProductionEvent(EventType type, String message) {
        this.type = type;
        this.message = message;
    }

    public EventType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ImageProductionEvent {" + type + (message != null ? ": " + message : "") + '}';
    }
}
