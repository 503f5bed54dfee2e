/*
 * Stand-in for the media-comm server's Attributes service (part of MediaCommService): the attributes of
 * each slide and the user's permissions on them, in memory. A slide's attributes start from its image
 * file: File Name, File Size, Width and Height (read-only), Title (the file name without its extension,
 * required, at most 100 characters), Stain (at most 50 characters) and Magnification (a whole number).
 *
 *   Permissions (GET)             AttributePermissionsMsg: READ and UPDATE unless set otherwise
 *                                 (MediaCommService.setAttributePermissions)
 *   List        (GET)             AttributeListMsg (name, value, updatable); 403 without READ
 *   Update      (protobuf POST)   an AttributeMsg (name, value): OpResponseMsg, success or the errors
 *                                 (NO_SUCH_ATTRIBUTE, MISSING_VALUE, NUMBER_FORMAT, STRING_TOO_LONG with
 *                                 maxLength, OTHER with description)
 */
package standin.server;

import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.quatetix.mscope.media.comm.service.attributes.AttributesProtos.AttributeListMsg;
import com.quatetix.mscope.media.comm.service.attributes.AttributesProtos.AttributeMsg;
import com.quatetix.mscope.media.comm.service.attributes.AttributesProtos.AttributePermissionsMsg;
import com.quatetix.mscope.media.comm.service.attributes.AttributesProtos.OpResponseMsg;
import com.quatetix.mscope.media.comm.service.attributes.AttributesProtos.OpResponseMsg.ValidationError;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import standin.server.MediaCommService.Failure;
import standin.server.MediaCommService.Reply;
import standin.server.MediaCommService.Request;

class AttributesService implements MediaCommService.Service {

    /** An attribute: its value and the rules of its updates. */
    private static final class Attribute {
        String value;
        final boolean updatable, required, number;
        final int maxLength;

        Attribute(String value, boolean updatable, boolean required, boolean number, int maxLength) {
            this.value = value;
            this.updatable = updatable;
            this.required = required;
            this.number = number;
            this.maxLength = maxLength;
        }
    }

    private final MediaCommService server;
    private final Map<String, Map<String, Attribute>> attributes = new HashMap<>();
    private final Map<String, boolean[]> permissions = new HashMap<>();

    AttributesService(MediaCommService server) {
        this.server = server;
    }

    synchronized void setPermissions(String mediaKey, boolean read, boolean update) {
        permissions.put(mediaKey, new boolean[] {read, update});
    }

    @Override
    public synchronized Reply call(String operation, Request request) throws Failure, IOException {
        String media = request.mediaKey();
        boolean[] allowed = permissions.getOrDefault(media, new boolean[] {true, true});
        switch (operation) {
            case "Permissions": {
                AttributePermissionsMsg.Builder msg = AttributePermissionsMsg.newBuilder();
                if (allowed[0]) {
                    msg.addPermissions(AttributePermissionsMsg.AttributePermissionType.READ);
                }
                if (allowed[1]) {
                    msg.addPermissions(AttributePermissionsMsg.AttributePermissionType.UPDATE);
                }
                return Reply.protobuf(msg.buildChecked().toByteArray());
            }
            case "List": {
                if (!allowed[0]) {
                    throw new Failure(403, "Reading the attributes of " + media + " is not permitted");
                }
                AttributeListMsg.Builder list = AttributeListMsg.newBuilder();
                for (Map.Entry<String, Attribute> attribute : attributesOf(request).entrySet()) {
                    list.addAttributes(AttributeMsg.newBuilder().setName(attribute.getKey())
                            .setValue(attribute.getValue().value).setUpdatable(attribute.getValue().updatable).buildChecked());
                }
                return Reply.protobuf(list.buildChecked().toByteArray());
            }
            case "Update": {
                AttributeMsg update = MediaCommService.parse(AttributeMsg.newBuilder(), request.protobuf());
                Attribute attribute = attributesOf(request).get(update.getName());
                String value = update.getValue();
                ValidationError.Builder error = ValidationError.newBuilder().setAttributeName(update.getName());
                if (attribute == null) {
                    error.setType(ValidationError.Type.NO_SUCH_ATTRIBUTE);
                } else if (!allowed[1] || !attribute.updatable) {
                    error.setType(ValidationError.Type.OTHER).addParameters(pair("description",
                            allowed[1] ? "the attribute is read-only" : "updating attributes is not permitted"));
                } else if (attribute.required && value.trim().isEmpty()) {
                    error.setType(ValidationError.Type.MISSING_VALUE);
                } else if (attribute.number && !value.trim().isEmpty() && !value.trim().matches("[+-]?\\d+")) {
                    error.setType(ValidationError.Type.NUMBER_FORMAT);
                } else if (value.length() > attribute.maxLength) {
                    error.setType(ValidationError.Type.STRING_TOO_LONG)
                            .addParameters(pair("maxLength", String.valueOf(attribute.maxLength)));
                } else {
                    attribute.value = attribute.number ? value.trim() : value;
                    return Reply.protobuf(OpResponseMsg.newBuilder().setSuccess(true).buildChecked().toByteArray());
                }
                return Reply.protobuf(OpResponseMsg.newBuilder().setSuccess(false).addErrors(error.buildChecked())
                        .buildChecked().toByteArray());
            }
            default:
                throw Failure.unknownOperation("Attributes", operation);
        }
    }

    private static GeneralProtos.NameValuePairMsg pair(String name, String value) {
        return GeneralProtos.NameValuePairMsg.newBuilder().setName(name).setValue(value).build();
    }

    /**
     * @return the attributes of the slide, made from its image file the first time
     */
    private Map<String, Attribute> attributesOf(Request request) throws Failure, IOException {
        String media = request.mediaKey();
        Map<String, Attribute> map = attributes.get(media);
        if (map == null) {
            File file = server.slide(request);
            int[] size = imageSize(file);
            String name = file.getName();
            map = new LinkedHashMap<>();
            map.put("File Name", new Attribute(name, false, true, false, 255));
            map.put("File Size", new Attribute(String.valueOf(file.length()), false, true, true, 20));
            map.put("Width", new Attribute(String.valueOf(size[0]), false, true, true, 20));
            map.put("Height", new Attribute(String.valueOf(size[1]), false, true, true, 20));
            map.put("Title", new Attribute(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name,
                    true, true, false, 100));
            map.put("Stain", new Attribute("", true, false, false, 50));
            map.put("Magnification", new Attribute("20", true, false, true, 10));
            attributes.put(media, map);
        }
        return map;
    }

    private static int[] imageSize(File file) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
            if (readers == null || !readers.hasNext()) {
                throw new IOException("Not an image: " + file);
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                return new int[] {reader.getWidth(0), reader.getHeight(0)};
            } finally {
                reader.dispose();
            }
        }
    }
}
