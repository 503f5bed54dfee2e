/*
 * Stand-in for the image server (EHP, transport "jdgs"), which can't be had: the slides are made from the
 * image files of a folder. Their levels are made by halving an image until it fits one tile, and the tiles
 * are cut and encoded as JPEG when they are asked for.
 *
 * The media of the folder, in this order (mediaId=1 is the first):
 *   - each image file of the folder, in name order: a slide of one image;
 *   - each sub-folder holding image files, in name order:
 *     - named "<name>.slide": one slide whose images are the sub-folder's image files, in name order (image i
 *       is the i-th file). An image's type is the ImageType its file name starts with (HR_FLUORESCENCE,
 *       HR_BRIGHT_FIELD, OVERVIEW or MACRO, case ignored), else HR_BRIGHT_FIELD; its label is the file name.
 *       The slide has the size of its widest image, and each image covers the whole slide (a smaller image
 *       has levels of a smaller scale, and so a lower magnification);
 *     - named "<name>.zstack": a slide of one image whose focal planes (z-levels) are the sub-folder's image
 *       files, of one size, in name order (plane z, from 0, is the z-th file). The image's levels are those of
 *       each plane in turn, each naming its plane (info image.0.level.j.plane), and a tile's zlevel picks the
 *       plane it is cut from;
 *     - any other name: a stacked media, whose frames are the sub-folder's image files in name order.
 *       <slide url>&frame=k (k from 1) is the k-th frame, a slide of one image; the stack's own URL shows
 *       the first frame.
 *
 *   <slide url>&info=<client id>                   the slide description (format: actiontrigger.SlideMetadata)
 *   <slide url>&tiles=<spec>                       tiles as a multipart stream (boundary "abracadabra")
 *   <slide url>&image=i&layer=l&zlevel=z&x=c&y=r   one tile
 *   <slide url>&size=applet|<n>                    an overview image
 *   <slide url>&export=native                      the original image file, for a media of one image file
 *
 * A media of one image file (an image of the folder, a frame of a stack, a "*.slide" sub-folder of one image)
 * allows the native export and the image extraction (info media.slideCapabilities); a "*.slide" of several
 * images allows the image extraction only.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class SlideService {

    static final int TILE = 256;
    private static final String BOUNDARY = "--abracadabra";

    private final File folder;
    private final Map<String, List<BufferedImage>> levels = new HashMap<>();

    SlideService(File folder) {
        this.folder = folder;
    }

    /**
     * @return the media of the folder, in mediaId order: its image files, then its sub-folders that hold
     *         image files, each in name order
     */
    List<File> slides() {
        List<File> files = imageFiles(folder);
        File[] listed = folder.listFiles();
        if (listed != null) {
            Arrays.sort(listed);
            for (File file : listed) {
                if (file.isDirectory() && !imageFiles(file).isEmpty()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * @return the image files of the folder, in name order
     */
    private static List<File> imageFiles(File folder) {
        List<File> files = new ArrayList<>();
        File[] listed = folder.listFiles();
        if (listed != null) {
            Arrays.sort(listed);
            for (File file : listed) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && ImageIO.getImageReadersBySuffix(name.substring(name.lastIndexOf('.') + 1)).hasNext()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * @return true if the media is a stack: a sub-folder not named "*.slide" or "*.zstack"
     */
    static boolean isStack(File media) {
        return media.isDirectory() && !media.getName().endsWith(".slide") && !media.getName().endsWith(".zstack");
    }

    /**
     * @return the image files of a media: the file itself, the images of a "*.slide" sub-folder, or the
     *         frames of a stack
     */
    static List<File> images(File media) {
        return media.isDirectory() ? imageFiles(media) : new ArrayList<>(Arrays.asList(media));
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        File file = slide(query.get("mediaId"));
        List<File> images = file != null ? images(file) : null;
        if (file != null && isStack(file)) {
            // a frame of the stack, the first by default
            int frame = query.containsKey("frame") ? Integer.parseInt(query.get("frame")) : 1;
            images = frame >= 1 && frame <= images.size() ? images.subList(frame - 1, frame) : null;
        }
        if (images == null) {
            StandInServer.send(exchange, 404, "text/plain", "no such slide".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<List<BufferedImage>> pyramids = new ArrayList<>();
        for (File image : images) {
            pyramids.add(pyramid(image));
        }
        List<BufferedImage> pyramid = pyramids.get(widest(pyramids));
        if ("native".equals(query.get("export")) && images.size() == 1) {
            StandInServer.send(exchange, 200, "application/octet-stream", java.nio.file.Files.readAllBytes(images.get(0).toPath()));
        } else if (query.containsKey("info")) {
            StandInServer.send(exchange, 200, "text/plain; charset=UTF-8", info(file, images, pyramids).getBytes(StandardCharsets.UTF_8));
        } else if (query.containsKey("tiles")) {
            tiles(exchange, pyramids, query.get("tiles"));
        } else if (query.containsKey("size")) {
            String size = query.get("size");
            BufferedImage overview = scaled(pyramid.get(0), "applet".equals(size) ? 400 : Integer.parseInt(size));
            StandInServer.send(exchange, 200, "image/jpeg", jpeg(overview));
        } else if (query.containsKey("layer")) {
            int layer = Integer.parseInt(query.get("layer"));
            int image = query.containsKey("image") ? Integer.parseInt(query.get("image")) : 0;
            int zlevel = query.containsKey("zlevel") ? Integer.parseInt(query.get("zlevel")) : 0;
            StandInServer.send(exchange, 200, "image/jpeg",
                    tile(pyramids.get(image + zlevel), layer, Integer.parseInt(query.get("x")), Integer.parseInt(query.get("y"))));
        } else {
            StandInServer.send(exchange, 400, "text/plain", "info, tiles, size or layer expected".getBytes(StandardCharsets.UTF_8));
        }
    }

    private File slide(String mediaId) {
        try {
            List<File> slides = slides();
            int index = Integer.parseInt(mediaId) - 1;
            return index >= 0 && index < slides.size() ? slides.get(index) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int split = pair.indexOf('=');
                if (split > 0) {
                    query.put(pair.substring(0, split), URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /**
     * The levels of the slide, the full image first, each half the one before, down to one tile.
     */
    private synchronized List<BufferedImage> pyramid(File file) throws IOException {
        List<BufferedImage> pyramid = levels.get(file.getPath());
        if (pyramid == null) {
            BufferedImage image = ImageIO.read(file);
            if (image == null) {
                throw new IOException("Not an image: " + file);
            }
            pyramid = new ArrayList<>();
            pyramid.add(image);
            while (image.getWidth() > TILE || image.getHeight() > TILE) {
                image = resize(image, Math.max(1, image.getWidth() / 2), Math.max(1, image.getHeight() / 2));
                pyramid.add(image);
            }
            levels.put(file.getPath(), pyramid);
        }
        return pyramid;
    }

    /**
     * @return the index of the widest image, whose size is the slide's
     */
    private static int widest(List<List<BufferedImage>> pyramids) {
        int widest = 0;
        for (int i = 1; i < pyramids.size(); i++) {
            if (pyramids.get(i).get(0).getWidth() > pyramids.get(widest).get(0).getWidth()) {
                widest = i;
            }
        }
        return widest;
    }

    /**
     * @return the type of an image of a "*.slide" sub-folder: the one its file name starts with
     */
    private static String type(File image) {
        String name = image.getName().toUpperCase();
        for (String type : new String[] {"HR_FLUORESCENCE", "HR_BRIGHT_FIELD", "OVERVIEW", "MACRO"}) {
            if (name.startsWith(type)) {
                return type;
            }
        }
        return "HR_BRIGHT_FIELD";
    }

    private static String info(File file, List<File> images, List<List<BufferedImage>> pyramids) {
        BufferedImage full = pyramids.get(widest(pyramids)).get(0);
        String name = images.size() == 1 ? images.get(0).getName() : file.getName();
        // a z-stack is one image, whose planes are the images
        int planes = file.getName().endsWith(".zstack") ? images.size() : 1;
        StringBuilder info = new StringBuilder();
        info.append("protocol.transport=jdgs\n");
        info.append("media.mediaType=SLIDE\n");
        info.append("media.slideCapabilities=").append(images.size() == 1 ? "NATIVE_EXPORT_CAPABILITY," : "")
                .append("IMAGE_EXTRACTION_CAPABILITY\n");
        info.append("slide.description=").append(name).append('\n');
        info.append("slide.format=").append(name.substring(name.lastIndexOf('.') + 1)).append('\n');
        info.append("attribute.mScope Filename=").append(name).append('\n');
        info.append("physical.magnificationType=OPTICAL\n");
        info.append("physical.width=").append(full.getWidth()).append('\n');
        info.append("physical.height=").append(full.getHeight()).append('\n');
        info.append("physical.background=#ffffff\n");
        info.append("physical.zLevelType=").append(planes > 1 ? "Z_STACK" : "DEFAULT").append('\n');
        info.append("physical.imageCount=").append(images.size() / planes).append('\n');
        for (int i = 0; i < images.size() / planes; i++) {
            List<BufferedImage> pyramid = pyramids.get(i);
            // the image covers the whole slide: its full resolution is at this scale of the slide's
            double scale = (double) pyramid.get(0).getWidth() / full.getWidth();
            String image = "image." + i + ".";
            info.append(image).append("type=").append(images.size() == 1 ? "HR_BRIGHT_FIELD" : type(images.get(i))).append('\n');
            info.append(image).append("label=").append(images.get(i).getName()).append('\n');
            info.append(image).append("magnification=").append(20 * scale).append('\n');
            info.append(image).append("pixelSize=").append(0.5 / scale).append('\n');
            info.append(image).append("levelCount=").append(pyramid.size() * planes).append('\n');
            for (int j = 0; j < pyramid.size() * planes; j++) {
                int level = j % pyramid.size();
                String key = image + "level." + j + ".";
                info.append(key).append("scale=").append((double) pyramid.get(level).getWidth() / full.getWidth()).append('\n');
                info.append(key).append("width=").append(pyramid.get(level).getWidth()).append('\n');
                info.append(key).append("height=").append(pyramid.get(level).getHeight()).append('\n');
                info.append(key).append("tileWidth=").append(TILE).append('\n');
                info.append(key).append("tileHeight=").append(TILE).append('\n');
                info.append(key).append("plane=").append(j / pyramid.size()).append('\n');
            }
        }
        return info.toString();
    }

    /**
     * Answers the tiles of a spec: "image:layer:zlevel:col:row," starts a source, "col:row," follows it,
     * either number empty where it is the one before.
     */
    private void tiles(HttpExchange exchange, List<List<BufferedImage>> pyramids, String spec) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "multipart/mixed; boundary=abracadabra");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            int image = 0, layer = 0, zlevel = 0, column = 0, row = 0;
            for (String tile : spec.split(",")) {
                if (tile.isEmpty()) {
                    continue;
                }
                String[] parts = tile.split(":", -1);
                if (parts.length == 5) {
                    image = Integer.parseInt(parts[0]);
                    layer = Integer.parseInt(parts[1]);
                    zlevel = Integer.parseInt(parts[2]);
                }
                String col = parts[parts.length - 2], rw = parts[parts.length - 1];
                column = col.isEmpty() ? column : Integer.parseInt(col);
                row = rw.isEmpty() ? row : Integer.parseInt(rw);
                byte[] data = tile(pyramids.get(image + zlevel), layer, column, row);
                String head = BOUNDARY + "\r\nContent-Type: text/plain\r\n\r\nx=" + column + "\r\ny=" + row
                        + "\r\nimage=" + image + "\r\nlayer=" + layer + "\r\nzlevel=" + zlevel + "\r\n"
                        + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + data.length + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.US_ASCII));
                out.write(data);
                out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            out.write((BOUNDARY + "--\r\n").getBytes(StandardCharsets.US_ASCII));
        }
    }

    /**
     * Cuts a tile of an image, or of a plane of a z-stack, whose layers go on plane after plane.
     */
    private static byte[] tile(List<BufferedImage> pyramid, int layer, int column, int row) throws IOException {
        BufferedImage level = pyramid.get(layer % pyramid.size());
        int x = column * TILE, y = row * TILE;
        if (x >= level.getWidth() || y >= level.getHeight()) {
            throw new IOException("No tile " + column + "," + row + " in level " + layer);
        }
        return jpeg(level.getSubimage(x, y, Math.min(TILE, level.getWidth() - x), Math.min(TILE, level.getHeight() - y)));
    }

    private static BufferedImage scaled(BufferedImage image, int size) {
        double scale = Math.min(1.0, (double) size / Math.max(image.getWidth(), image.getHeight()));
        return resize(image, Math.max(1, (int) (image.getWidth() * scale)), Math.max(1, (int) (image.getHeight() * scale)));
    }

    private static BufferedImage resize(BufferedImage image, int width, int height) {
        BufferedImage resized = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = resized.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return resized;
    }

    static byte[] jpeg(BufferedImage image) throws IOException {
        BufferedImage rgb = image;
        if (image.getType() != BufferedImage.TYPE_3BYTE_BGR) {
            rgb = resize(image, image.getWidth(), image.getHeight());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(rgb, "jpg", out);
        return out.toByteArray();
    }
}
