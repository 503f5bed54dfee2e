/*
 * Converts report images, their metadata, full image data and thumbnails between protobuf wire
 * bytes and the application's ReportImage and Pair values. Metadata travels as an opaque byte
 * field inside the image messages. serializeImage embeds the output of serializeMetaData, and
 * toReportImage feeds the stored bytes back through parseMetaData. Every parse method turns an
 * InvalidProtocolBufferException into an IOException whose text carries the caught exception. All
 * methods are static and keep no state between calls.
 */
package com.quatetix.mscope.media.comm.service.report;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.ImagePosition2;
import actiontrigger.MediaIdentifierConverter;
import actiontrigger.Pair;

import com.quatetix.mscope.media.comm.client.service.report.ReportImage;
import com.quatetix.mscope.media.comm.client.service.report.ReportImageImpl;
import com.quatetix.mscope.media.comm.service.ImagePositionConverter;
import com.quatetix.mscope.media.comm.service.report.ReportProtos.NewReportImageMsg;
import com.quatetix.mscope.media.comm.service.report.ReportProtos.ReportImageDataMsg;
import com.quatetix.mscope.media.comm.service.report.ReportProtos.ReportImageListMsg;
import com.quatetix.mscope.media.comm.service.report.ReportProtos.ReportImageMetaDataMsg;
import com.quatetix.mscope.media.comm.service.report.ReportProtos.ReportImageMsg;
import com.quatetix.mscope.media.comm.service.report.ReportProtos.ReportImageThumbnailDataListMsg;
import com.quatetix.mscope.media.comm.service.report.ReportProtos.ReportImageThumbnailDataMsg;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class ReportImageSerializer {
    /**
     * Decodes a ReportImageListMsg and maps each entry through toReportImage, keeping message
     * order. An empty list message yields an empty result, and a bad metadata blob in any entry
     * aborts the whole call with an IOException.
     */
    public static Iterable<ReportImage> parseImages(final byte[] data)
            throws IOException {
        try {
            final List<ReportImage> results = new LinkedList<>();
            final ReportImageListMsg imageList = ReportImageListMsg
                    .parseFrom(data);

            for (final ReportImageMsg msg : imageList.getReportImagesList()) {
                results.add(toReportImage(msg));
            }

            return results;
        } catch (final InvalidProtocolBufferException e) {
            throw new IOException("Error reading list of report images: " + e);
        }
    }

    /**
     * Decodes a single ReportImageMsg, with the same two-stage metadata handling as each element
     * of parseImages.
     */
    public static ReportImage parseImage(final byte[] data) throws IOException {
        try {
            final ReportImageMsg msg = ReportImageMsg.parseFrom(data);
            return toReportImage(msg);
        } catch (final InvalidProtocolBufferException e) {
            throw new IOException("Error reading list of report images: " + e);
        }
    }

    /**
     * Second decoding stage: the metadata field is itself a serialized ReportImageMetaDataMsg, so
     * it is copied to an array and parsed again before the id, media identifier and position are
     * passed to ReportImageImpl.
     */
    private static ReportImage toReportImage(final ReportImageMsg msg)
            throws IOException {
        final Pair<GlobalMediaIdentifier, ImagePosition2> imageMetaData = parseMetaData(msg
                .getMetaData().toByteArray());

        return new ReportImageImpl(msg.getId(), imageMetaData.first,
                imageMetaData.second);
    }

    /**
     * Builds the upload form of an image: the metadata is first encoded to bytes by
     * serializeMetaData, then copied along with the pixel data into the NewReportImageMsg byte
     * fields. ByteString.copyFrom takes a copy, so later changes to imageData do not alter the
     * result.
     */
    public static byte[] serializeImage(final byte[] imageData,
                                        final GlobalMediaIdentifier mediaId, final ImagePosition2 location) {
        final NewReportImageMsg msg = NewReportImageMsg
                .newBuilder()
                .setMetaData(ByteString.copyFrom(
                        serializeMetaData(mediaId, location)))
                .setImageData(ByteString.copyFrom(imageData)).build();

        return msg.toByteArray();
    }

    /**
     * Produces the byte form that parseMetaData reads back, delegating each value to its
     * converter.
     */
    public static byte[] serializeMetaData(
            final GlobalMediaIdentifier mediaId, final ImagePosition2 location) {
        final ReportImageMetaDataMsg metaDataMsg = ReportImageMetaDataMsg
                .newBuilder()
                .setMediaIdentifier(MediaIdentifierConverter.toMessage(mediaId))
                .setImageLocation(ImagePositionConverter.toMessage(location))
                .build();

        return metaDataMsg.toByteArray();
    }

    public static Pair<GlobalMediaIdentifier, ImagePosition2> parseMetaData(
            final byte[] data) throws IOException {
        try {
            final ReportImageMetaDataMsg metaDataMsg = ReportImageMetaDataMsg
                    .parseFrom(data);

            // first holds the media identifier and second the image position, the order
            // toReportImage relies on.
            return new Pair<>(MediaIdentifierConverter.toGlobalIdentifier(metaDataMsg
                    .getMediaIdentifier()), ImagePositionConverter.toImagePosition(metaDataMsg.getImageLocation()));
        } catch (final InvalidProtocolBufferException e) {
            throw new IOException("Error reading list of report images: " + e);
        }
    }

    /**
     * Returns the image id paired with its raw image bytes.
     */
    public static Pair<Integer, byte[]> parseImageData(final byte[] data)
            throws IOException {
        try {
            final ReportImageDataMsg dataMsg = ReportImageDataMsg
                    .parseFrom(data);

            return new Pair<>(dataMsg.getId(), dataMsg
                    .getImageData().toByteArray());
        } catch (final InvalidProtocolBufferException e) {
            throw new IOException("Error reading report image data: " + e);
        }
    }

    public static Iterable<Pair<Integer, byte[]>> parseThumbnails(final byte[] data)
            throws IOException {
        try {
            final List<Pair<Integer, byte[]>> results = new LinkedList<>();

            final ReportImageThumbnailDataListMsg dataList = ReportImageThumbnailDataListMsg
                    .parseFrom(data);

            // Each thumbnail becomes an id and byte-array pair, in message order.
            for (final ReportImageThumbnailDataMsg msg : dataList
                    .getThumbnailDatasList()) {
                results.add(new Pair(msg.getId(),
                        msg.getThumbnailData()
                                .toByteArray()));
            }

            return results;
        } catch (final InvalidProtocolBufferException e) {
            throw new IOException("Error reading report image data: " + e);
        }
    }
}
