/*
 * Stand-in for the media-comm server's MediaHighlight service (part of MediaCommService): key medias
 * (images extracted from a region of a slide), kept in memory. A key media gets a media id after those of
 * the folder's slides (1001, 1002, ...); its image is the region cut from the slide's image file.
 *
 *   CreateKeyMedia (form POST)   mediaId, roiX, roiY, roiWidth, roiHeight (relative), bbRoi..., rotation:
 *                                answers JSON {"mediaId":<id>,"width":<w>,"height":<h>}
 *   isEnabled      (GET)         mediaId: JSON true for a slide of the folder, false for a key media
 *   isKeyMedia     (GET)         mediaId: JSON true for a key media
 */
package standin.server;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.server.MediaCommService.Failure;
import standin.server.MediaCommService.Reply;
import standin.server.MediaCommService.Request;

class MediaHighlightService implements MediaCommService.Service {

    private static final int FIRST_KEY_MEDIA = 1001;

    private final MediaCommService server;
    /** the JPEG image of each key media, by media id */
    private final Map<Integer, byte[]> keyMedias = new HashMap<>();
    private int nextId = FIRST_KEY_MEDIA;

    MediaHighlightService(MediaCommService server) {
        this.server = server;
    }

    @Override
    public synchronized Reply call(String operation, Request request) throws Failure, IOException {
        switch (operation) {
            case "CreateKeyMedia": {
                File file = server.slide(request);
                BufferedImage image = ImageIO.read(file);
                if (image == null) {
                    throw new Failure(500, "Not an image: " + file.getName());
                }
                int x0 = clamp(number(request, "roiX") * image.getWidth(), image.getWidth());
                int y0 = clamp(number(request, "roiY") * image.getHeight(), image.getHeight());
                int x1 = clamp((number(request, "roiX") + number(request, "roiWidth")) * image.getWidth(), image.getWidth());
                int y1 = clamp((number(request, "roiY") + number(request, "roiHeight")) * image.getHeight(), image.getHeight());
                if (x1 <= x0 || y1 <= y0) {
                    throw new Failure(400, "The region is empty");
                }
                int id = nextId++;
                keyMedias.put(id, SlideService.jpeg(image.getSubimage(x0, y0, x1 - x0, y1 - y0)));
                return Reply.json("{\"mediaId\":" + id + ",\"width\":" + (x1 - x0) + ",\"height\":" + (y1 - y0) + "}");
            }
            case "isEnabled":
                return Reply.json(String.valueOf(!isKeyMedia(request) && isSlide(request)));
            case "isKeyMedia":
                return Reply.json(String.valueOf(isKeyMedia(request)));
            default:
                throw Failure.unknownOperation("MediaHighlight", operation);
        }
    }

    private boolean isKeyMedia(Request request) throws Failure {
        return keyMedias.containsKey(request.requireInt("mediaId"));
    }

    private boolean isSlide(Request request) {
        try {
            server.slide(request);
            return true;
        } catch (Failure e) {
            return false;
        }
    }

    private static double number(Request request, String name) throws Failure {
        try {
            return Double.parseDouble(request.require(name));
        } catch (NumberFormatException e) {
            throw new Failure(400, "Not a number: " + name + "=" + request.get(name));
        }
    }

    private static int clamp(double value, int max) {
        return Math.max(0, Math.min(max, (int) Math.round(value)));
    }
}
