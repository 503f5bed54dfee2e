/*
 * Turns an image position into an ImagePositionMsg and back by copying the magnification index,
 * centre, canvas area, viewport, z level and rotation. The nested location, area and size parts go
 * through ImageOptionsCodec. The two methods mirror each other, so a new field has to be added to
 * both.
 */
package com.quatetix.mscope.media.comm.service;

import actiontrigger.ImagePosition2;
import actiontrigger.ImagePositionImpl;

/**
 * Converts an image position (the view on an image) to and from its message.
 */
public class ImagePositionConverter {

    public static GeneralProtos.ImagePositionMsg toMessage(ImagePosition2 position) {
        return GeneralProtos.ImagePositionMsg.newBuilder()
                .setRelativeMagnificationIndex(position.getRelativeMagnificationIndex())
                .setCenter(ImageOptionsCodec.toMessage(position.getCenter()))
                .setCanvasArea(ImageOptionsCodec.toAreaMsg(position.getCanvasArea()))
                .setViewport(ImageOptionsCodec.toMessage(position.getViewport()))
                .setZLevel(position.getZLevel())
                .setRotation(position.getRotation())
                .build();
    }

    public static ImagePosition2 toImagePosition(GeneralProtos.ImagePositionMsg msg) {
        // Arguments follow the order of the builder calls in toMessage; the decoded value is
        // always an ImagePositionImpl, whatever implementation was encoded.
        return new ImagePositionImpl(
                msg.getRelativeMagnificationIndex(),
                ImageOptionsCodec.fromMessage(msg.getCenter()),
                ImageOptionsCodec.toArea(msg.getCanvasArea()),
                ImageOptionsCodec.fromMessage(msg.getViewport()),
                msg.getZLevel(),
                msg.getRotation());
    }
}
