/*
 * Stand-in for the media-comm server's Report service (part of MediaCommService): the images of the case
 * report of each media, in memory, with thumbnails made from them.
 *
 *   List       (GET)             ReportImageListMsg (id and metadata of each image)
 *   Create     (protobuf POST)   a NewReportImageMsg (metadata and encoded image): answers the
 *                                ReportImageMsg with its new id
 *   Data       (GET)             reportImageId=<id>: ReportImageDataMsg with the image
 *   Thumbnails (GET)             ReportImageThumbnailDataListMsg: a JPEG thumbnail (at most 100 pixels)
 *                                of each image
 *   Delete     (form POST)       reportImageId=<id>
 */
package standin.server;

import com.quatetix.mscope.media.comm.service.report.ReportProtos.NewReportImageMsg;
import com.quatetix.mscope.media.comm.service.report.ReportProtos.ReportImageDataMsg;
import com.quatetix.mscope.media.comm.service.report.ReportProtos.ReportImageListMsg;
import com.quatetix.mscope.media.comm.service.report.ReportProtos.ReportImageMsg;
import com.quatetix.mscope.media.comm.service.report.ReportProtos.ReportImageThumbnailDataListMsg;
import com.quatetix.mscope.media.comm.service.report.ReportProtos.ReportImageThumbnailDataMsg;
import com.google.protobuf.ByteString;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.server.MediaCommService.Failure;
import standin.server.MediaCommService.Reply;
import standin.server.MediaCommService.Request;

class ReportService implements MediaCommService.Service {

    private static final int THUMBNAIL = 100;

    private static final class Image {
        final ReportImageMsg msg;
        final ByteString data, thumbnail;

        Image(ReportImageMsg msg, ByteString data, ByteString thumbnail) {
            this.msg = msg;
            this.data = data;
            this.thumbnail = thumbnail;
        }
    }

    private final Map<String, Map<Integer, Image>> images = new HashMap<>();
    private int nextId = 1;

    @Override
    public synchronized Reply call(String operation, Request request) throws Failure, IOException {
        Map<Integer, Image> report = images.computeIfAbsent(request.mediaKey(), key -> new LinkedHashMap<>());
        switch (operation) {
            case "List": {
                ReportImageListMsg.ReportImageListMsgBuilder list = ReportImageListMsg.newBuilder();
                for (Image image : report.values()) {
                    list.addReportImages(image.msg);
                }
                return Reply.protobuf(list.build().toByteArray());
            }
            case "Create": {
                NewReportImageMsg created = MediaCommService.parse(NewReportImageMsg.newBuilder(), request.protobuf());
                ByteString thumbnail = thumbnail(created.getImageData().toByteArray());
                ReportImageMsg msg = ReportImageMsg.newBuilder().setId(nextId++).setMetaData(created.getMetaData()).build();
                report.put(msg.getId(), new Image(msg, created.getImageData(), thumbnail));
                return Reply.protobuf(msg.toByteArray());
            }
            case "Data": {
                Image image = image(report, request);
                return Reply.protobuf(ReportImageDataMsg.newBuilder().setId(image.msg.getId()).setImageData(image.data)
                        .build().toByteArray());
            }
            case "Thumbnails": {
                ReportImageThumbnailDataListMsg.ReportImageThumbnailDataListMsgBuilder list = ReportImageThumbnailDataListMsg.newBuilder();
                for (Image image : report.values()) {
                    list.addThumbnailDatas(ReportImageThumbnailDataMsg.newBuilder().setId(image.msg.getId())
                            .setThumbnailData(image.thumbnail).build());
                }
                return Reply.protobuf(list.build().toByteArray());
            }
            case "Delete":
                report.remove(image(report, request).msg.getId());
                return Reply.empty();
            default:
                throw Failure.unknownOperation("Report", operation);
        }
    }

    private static Image image(Map<Integer, Image> report, Request request) throws Failure {
        Image image = report.get(request.requireInt("reportImageId"));
        if (image == null) {
            throw new Failure(404, "No report image " + request.get("reportImageId"));
        }
        return image;
    }

    private static ByteString thumbnail(byte[] data) throws Failure, IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) {
            throw new Failure(400, "The report image is not an image ImageIO reads");
        }
        double scale = Math.min(1.0, (double) THUMBNAIL / Math.max(image.getWidth(), image.getHeight()));
        int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage small = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = small.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return ByteString.copyFrom(SlideService.jpeg(small));
    }
}
