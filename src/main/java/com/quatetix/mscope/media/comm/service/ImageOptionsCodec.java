/*
 * Maps the media image option values onto their GeneralProtos messages and back, one static method
 * per direction, with no state kept between calls. Each conversion copies fields one to one, so a
 * value passed through toMessage and then fromMessage, or through toAreaMsg and then toArea, comes
 * back with the same numbers. Media identifiers are handed to MediaIdentifierConverter. decode
 * first parses raw bytes into a message and reports bad input as an unchecked exception.
 */
package com.quatetix.mscope.media.comm.service;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.MediaIdentifierConverter;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.util.ImmutableNameValuePair;
import com.quatetix.mscope.common.util.NamedValue;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the image options (locations, areas, sizes, name-value pairs, media identifiers) to and from
 * their messages of {@link GeneralProtos}.
 */
public class ImageOptionsCodec {

    public static GeneralProtos.RelativeLocationMsg toMessage(RelativeLocation location) {
        // The builder receives x and y exactly as given; nothing here checks a range or normalises
        // the coordinates.
        return GeneralProtos.RelativeLocationMsg.newBuilder()
                .setX(location.getX())
                .setY(location.getY())
                .build();
    }

    public static GeneralProtos.PixelDimensionMsg toMessage(PixelDimension dimension) {
        return GeneralProtos.PixelDimensionMsg.newBuilder()
                .setWidth(dimension.getWidth())
                .setHeight(dimension.getHeight())
                .build();
    }

    public static RelativeLocation fromMessage(GeneralProtos.RelativeLocationMsg msg) {
        return new RelativeLocation(msg.getX(), msg.getY());
    }

    /**
     * The same as {@link #fromMessage(GeneralProtos.RelativeLocationMsg)}, under the name the measurement
     * codecs use.
     */
    public static RelativeLocation toLocation(GeneralProtos.RelativeLocationMsg msg) {
        // Delegates so that the two names can never drift apart; changing fromMessage changes this
        // method too.
        return fromMessage(msg);
    }

    public static PixelDimension fromMessage(GeneralProtos.PixelDimensionMsg msg) {
        return new PixelDimension(msg.getWidth(), msg.getHeight());
    }

    public static DoubleRect toArea(GeneralProtos.RelativeAreaMsg msg) {
        // Argument order x, y, width, height matches the message fields, so a message with x 0.1,
        // y 0.2, width 0.3 and height 0.4 becomes a rectangle with those same four values.
        return new DoubleRect(msg.getX(), msg.getY(), msg.getWidth(), msg.getHeight());
    }

    public static GeneralProtos.RelativeAreaMsg toAreaMsg(DoubleRect area) {
        return GeneralProtos.RelativeAreaMsg.newBuilder()
                .setX(area.getX())
                .setY(area.getY())
                .setWidth(area.getWidth())
                .setHeight(area.getHeight())
                .build();
    }

    public static List<NamedValue> toNameValuePairs(List<GeneralProtos.NameValuePairMsg> msgs) {
        // The list is sized from the input up front and keeps the message order; an empty input
        // gives an empty list that can still be added to.
        List<NamedValue> pairs = new ArrayList<NamedValue>(msgs.size());
        for (GeneralProtos.NameValuePairMsg msg : msgs) {
            // Duplicate names stay as separate entries in their original order; nothing is merged
            // or dropped.
            pairs.add(new ImmutableNameValuePair(msg.getName(), msg.getValue()));
        }
        return pairs;
    }

    public static List<GeneralProtos.NameValuePairMsg> toNameValuePairMsgs(Iterable<NamedValue> pairs) {
        // An Iterable has no known size, so the list grows as pairs are added, in iteration order.
        List<GeneralProtos.NameValuePairMsg> msgs = new ArrayList<GeneralProtos.NameValuePairMsg>();
        for (NamedValue pair : pairs) {
            msgs.add(GeneralProtos.NameValuePairMsg.newBuilder()
                    .setName(pair.getName())
                    .setValue(pair.getValue())
                    .build());
        }
        return msgs;
    }

    public static GeneralProtos.GlobalMediaIdentifierMsg encode(GlobalMediaIdentifier identifier) {
        // Only delegates, so any rule on the identifier is the one MediaIdentifierConverter
        // applies.
        return MediaIdentifierConverter.toMessage(identifier);
    }

    /**
     * @param data the bytes of a {@link GeneralProtos.GlobalMediaIdentifierMsg}
     * @throws IllegalArgumentException if the bytes are not such a message
     */
    public static GlobalMediaIdentifier decode(byte[] data) {
        try {
            GeneralProtos.GlobalMediaIdentifierMsg.Builder builder = GeneralProtos.GlobalMediaIdentifierMsg.newBuilder();
            // mergeFrom on a fresh builder parses the whole array; an empty array parses without
            // error into a message with no fields set.
            builder.mergeFrom(data);
            return MediaIdentifierConverter.toGlobalIdentifier(builder.build());
        } catch (InvalidProtocolBufferException e) {
            // A parse failure becomes an unchecked IllegalArgumentException that keeps the
            // protobuf exception as its cause, so callers need no checked handling.
            throw new IllegalArgumentException("Not a media identifier message", e);
        }
    }
}
