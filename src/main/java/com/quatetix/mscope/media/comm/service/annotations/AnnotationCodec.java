/*
 * Translates between annotation objects and the protobuf messages of the annotation service:
 * permission answers, annotation lists, single annotations and property maps. Decoding parses the
 * bytes, then toAnnotation builds the Annotation and calls toShape, which picks the shape class
 * from the message's type field and fills its geometry from the matching geometry sub-message.
 * Encoding runs the other way through toMessage and toShapeMessage, where toShapeType chooses the
 * type with instanceof checks and the style values are copied from the Annotation. Properties are
 * written as a bare stream of field-1 name-value messages and read back tag by tag.
 */
package com.quatetix.mscope.media.comm.service.annotations;

import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.media.annotation.AbstractDualPointShape;
import com.quatetix.mscope.common.media.annotation.AbstractFixedLineShape;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;
import com.quatetix.mscope.common.media.annotation.Arrow;
import com.quatetix.mscope.common.media.annotation.CountingShape;
import com.quatetix.mscope.common.media.annotation.FixArrowShape;
import com.quatetix.mscope.common.media.annotation.FixPointShape;
import com.quatetix.mscope.common.media.annotation.GroupShape;
import com.quatetix.mscope.common.media.annotation.Oval;
import com.quatetix.mscope.common.media.annotation.Point;
import com.quatetix.mscope.common.media.annotation.PolyPointShape;
import com.quatetix.mscope.common.media.annotation.Polygon;
import com.quatetix.mscope.common.media.annotation.Polyline;
import com.quatetix.mscope.common.media.annotation.Rectangle;
import com.quatetix.mscope.common.media.annotation.Tape;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationConstants.AllowedAction;
import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.quatetix.mscope.media.comm.service.ImageOptionsCodec;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationDualPointShapeMsg;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationFixedShapeMsg;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationListMsg;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationMsg;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationPointShapeMsg;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationPolyPointShapeMsg;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationShapeMsg;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationShapeMsg.AnnotationShapeType;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationShapeMsg.FontFamily;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationShapeMsg.FontStyle;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationShapeMsg.TitlePlacement;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationsAllowedActionsMsg;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.PositionAnnotationListMsg;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.awt.Font;
import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Encodes and decodes the messages of the annotation service and the annotation parts of a
 * collaboration state.
 */
public class AnnotationCodec {

    /**
     * @return what the user may do: the level the service answered and the levels below it
     */
    public static Set<AllowedAction> parseAllowedActions(byte[] data) throws IOException {
        // parseFrom throws InvalidProtocolBufferException, a kind of IOException, for bytes that
        // are not such a message, which is why the method declares IOException.
        AnnotationsAllowedActionsMsg msg = AnnotationsAllowedActionsMsg.parseFrom(data);
        // The set starts empty, so an answer outside the three handled levels grants nothing at
        // all.
        Set<AllowedAction> allowed = EnumSet.noneOf(AllowedAction.class);
        // Each level adds its own flag and every lower one: REORDER yields all three flags,
        // CREATE_EDIT_DELETE yields the edit and read flags, and READ yields only the read flag.
        switch (msg.getAllowedActions()) {
            case REORDER:
                allowed.add(AllowedAction.REORDER_ALLOWED);
                // falls through: reordering allows editing
            case CREATE_EDIT_DELETE:
                allowed.add(AllowedAction.CREATE_UPDATE_DELETE_ALLOWED);
                // falls through: editing allows reading
            case READ:
                allowed.add(AllowedAction.READ_ALLOWED);
                break;
            default:
                break;
        }
        return allowed;
    }

    /**
     * @param data an AnnotationListMsg (or a PositionAnnotationListMsg, whose annotations have the same field)
     */
    public static List<Annotation> parseAnnotations(byte[] data) throws IOException {
        AnnotationListMsg msg = AnnotationListMsg.parseFrom(data);
        // Sized from the message count; the result keeps the order in which the annotations appear
        // in the message.
        List<Annotation> annotations = new ArrayList<Annotation>(msg.getAnnotationsCount());
        for (AnnotationMsg annotationMsg : msg.getAnnotationsList()) {
            annotations.add(toAnnotation(annotationMsg));
        }
        return annotations;
    }

    /**
     * @return a PositionAnnotationListMsg of the annotations and the ordered ids
     */
    public static byte[] encodeAnnotations(Iterable<Annotation> annotations, Iterable<Integer> orderedIds) {
        PositionAnnotationListMsg.PositionAnnotationListMsgBuilder builder = PositionAnnotationListMsg.newBuilder();
        for (Annotation annotation : annotations) {
            builder.addAnnotations(toMessage(annotation));
        }
        // A null orderedIds is accepted and writes no ids, which has the same effect as an empty
        // iterable.
        if (orderedIds != null) {
            for (Integer id : orderedIds) {
                builder.addOrderedIds(id);
            }
        }
        // buildChecked validates the assembled message before it is turned into bytes.
        return builder.buildChecked().toByteArray();
    }

    /**
     * @return the annotation as the bytes of an AnnotationMsg
     */
    public static ByteString encodeContent(Annotation annotation) {
        // Inverse of decodeContent: the bytes hold one AnnotationMsg, with no list around it.
        return toMessage(annotation).toByteString();
    }

    public static Annotation decodeContent(ByteString content) {
        try {
            AnnotationMsg.AnnotationMsgBuilder builder = AnnotationMsg.newBuilder();
            // Only parse failures from mergeFrom are caught and rethrown as
            // IllegalArgumentException; anything thrown by buildChecked or toAnnotation passes
            // through unchanged.
            builder.mergeFrom(content);
            return toAnnotation(builder.buildChecked());
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException("Not an annotation message", e);
        }
    }

    /**
     * @return the properties as a sequence of NameValuePairMsgs (field 1)
     */
    public static ByteString encodeProperties(Map<String, String> properties) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The coded stream buffers internally, so the flush below must run before the bytes are
        // taken, or trailing entries would be missing.
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            for (Map.Entry<String, String> property : properties.entrySet()) {
                // Each entry is written as field 1 with wire type length-delimited, which is tag
                // byte 10; the map's iteration order becomes the order of the entries, and an
                // empty map gives an empty ByteString.
                out.writeMessage(1, GeneralProtos.NameValuePairMsg.newBuilder()
                        .setName(property.getKey()).setValue(property.getValue()).build());
            }
            out.flush();
        } catch (IOException e) {
            // The target is an in-memory stream, so an IOException is treated as a broken
            // invariant and rethrown unchecked rather than declared.
            throw new IllegalStateException(e);
        }
        return ByteString.copyFrom(bytes.toByteArray());
    }

    public static Map<String, String> decodeProperties(ByteString data) {
        // A LinkedHashMap keeps names in arrival order, so a round trip through encodeProperties
        // preserves the iteration order of the original map.
        Map<String, String> properties = new LinkedHashMap<String, String>();
        CodedInputStream in = data.newCodedInput();
        try {
            int tag;
            // readTag returns 0 at the end of the data, which ends the loop; an empty ByteString
            // therefore gives an empty map.
            while ((tag = in.readTag()) != 0) {
                // Shifting right by three drops the wire type and leaves the field number: tag 10
                // gives 1, so the entry is read, while any other field number goes to skipField.
                if (tag >>> 3 == 1) {
                    GeneralProtos.NameValuePairMsg.Builder pair = GeneralProtos.NameValuePairMsg.newBuilder();
                    // readBytes returns the length-prefixed body, which is then parsed as its own
                    // NameValuePairMsg.
                    pair.mergeFrom(in.readBytes());
                    // A name that appears twice keeps the value of its last occurrence but stays
                    // at the map position of its first.
                    properties.put(pair.getName(), pair.getValue());
                } else if (!in.skipField(tag)) {
                    // skipField returns false on an end-group tag; parsing stops there and keeps
                    // the entries read so far.
                    break;
                }
            }
        } catch (IOException e) {
            // Malformed bytes, such as a length running past the end, surface as
            // IllegalArgumentException with the parse error as cause.
            throw new IllegalArgumentException("Not an annotation properties message", e);
        }
        return properties;
    }

    private static AnnotationMsg toMessage(Annotation annotation) {
        // A null id is sent as 0; the readonly flag and the shape are always written.
        AnnotationMsg.AnnotationMsgBuilder builder = AnnotationMsg.newBuilder()
                .setId(annotation.getId() != null ? annotation.getId() : 0)
                .setShape(toShapeMessage(annotation))
                .setReadonly(annotation.isReadonly());
        // Null title, description, creator id and creator name are left unset rather than handed
        // to the builder.
        if (annotation.getTitle() != null) {
            builder.setTitle(annotation.getTitle());
        }
        if (annotation.getDescription() != null) {
            builder.setDescription(annotation.getDescription());
        }
        if (annotation.getCreatorId() != null) {
            builder.setCreatorId(annotation.getCreatorId());
        }
        if (annotation.getCreatorName() != null) {
            builder.setCreatorName(annotation.getCreatorName());
        }
        return builder.buildChecked();
    }

    private static Annotation toAnnotation(AnnotationMsg msg) {
        // These fields are copied whether or not the message carries them, so an absent one
        // arrives as whatever the message getter returns for it; a missing id, for instance, comes
        // back as 0, the value toMessage writes for a null id.
        Annotation annotation = new Annotation();
        annotation.setId(msg.getId());
        annotation.setTitle(msg.getTitle());
        annotation.setDescription(msg.getDescription());
        annotation.setReadonly(msg.getReadonly());
        annotation.setCreatorId(msg.getCreatorId());
        annotation.setCreatorName(msg.getCreatorName());

        AnnotationShapeMsg shapeMsg = msg.getShape();
        // The shape is built first; the values that follow come from the shape message but are
        // stored on the Annotation itself.
        annotation.setShape(toShape(shapeMsg));
        // Each style value is copied only when present, so an absent one leaves the value a new
        // Annotation starts with instead of overwriting it.
        if (shapeMsg.hasRelativeMagnificationIndex()) {
            annotation.setRelMagIdx(shapeMsg.getRelativeMagnificationIndex());
        }
        if (shapeMsg.hasPerimeter()) {
            annotation.setPerimeter(shapeMsg.getPerimeter());
        }
        if (shapeMsg.hasPerimeterPrecision()) {
            annotation.setPerimeterPrecision(shapeMsg.getPerimeterPrecision());
        }
        if (shapeMsg.hasArea()) {
            annotation.setArea(shapeMsg.getArea());
        }
        if (shapeMsg.hasLineColour()) {
            annotation.setLineColor(shapeMsg.getLineColour());
        }
        if (shapeMsg.hasLineWidth()) {
            annotation.setLineWidth(shapeMsg.getLineWidth());
        }
        if (shapeMsg.hasFillColour()) {
            annotation.setFillColor(shapeMsg.getFillColour());
        }
        if (shapeMsg.hasFillOpacity()) {
            annotation.setFillOpacity(shapeMsg.getFillOpacity());
        }
        if (shapeMsg.hasHighlightColour()) {
            annotation.setHighlightColor(shapeMsg.getHighlightColour());
        }
        if (shapeMsg.hasHighlightOpacity()) {
            annotation.setHighlightOpacity(shapeMsg.getHighlightOpacity());
        }
        if (shapeMsg.hasFontName()) {
            // The font family enum is turned back into a java.awt.Font logical name by toFontName.
            annotation.setFontName(toFontName(shapeMsg.getFontName()));
        }
        if (shapeMsg.hasFontStyle()) {
            // Font style and title placement are kept on the Annotation as their wire numbers,
            // which toShapeMessage maps back to enum values with forNumber.
            annotation.setFontStyle(shapeMsg.getFontStyle().getNumber());
        }
        if (shapeMsg.hasFontSize()) {
            annotation.setFontSize(shapeMsg.getFontSize());
        }
        if (shapeMsg.hasTitlePlacement()) {
            annotation.setTitlePlacement(shapeMsg.getTitlePlacement().getNumber());
        }
        if (shapeMsg.hasTitleTextColour()) {
            annotation.setTextColor(shapeMsg.getTitleTextColour());
        }
        if (shapeMsg.hasShowTitle()) {
            annotation.setShowTitle(shapeMsg.getShowTitle());
        }
        if (shapeMsg.hasShowArea()) {
            annotation.setShowArea(shapeMsg.getShowArea());
        }
        if (shapeMsg.hasShowPerimeter()) {
            annotation.setShowPerimeter(shapeMsg.getShowPerimeter());
        }
        if (shapeMsg.hasFirstFrame()) {
            annotation.setFirstFrame(shapeMsg.getFirstFrame());
        }
        if (shapeMsg.hasLastFrame()) {
            annotation.setLastFrame(shapeMsg.getLastFrame());
        }
        return annotation;
    }

    private static AnnotationShapeMsg toShapeMessage(Annotation annotation) {
        AnnotationShape shape = annotation.getShape();
        // Unlike decoding, every style value is written on each encode, so a decoded message
        // reports all of them as present.
        AnnotationShapeMsg.AnnotationShapeMsgBuilder builder = AnnotationShapeMsg.newBuilder()
                .setType(toShapeType(shape))
                .setRelativeMagnificationIndex(annotation.getRelMagIdx())
                .setRotation(shape.getRotation())
                .setPerimeter(annotation.getPerimeter())
                .setPerimeterPrecision(annotation.getPerimeterPrecision())
                .setArea(annotation.getArea())
                .setLineColour(annotation.getLineColor())
                .setLineWidth(annotation.getLineWidth())
                .setFillColour(annotation.getFillColor())
                .setFillOpacity(annotation.getFillOpacity())
                .setHighlightColour(annotation.getHighlightColor())
                .setHighlightOpacity(annotation.getHighlightOpacity())
                .setFontName(toFontFamily(annotation.getFontName()))
                .setFontSize(annotation.getFontSize())
                .setTitleTextColour(annotation.getTextColor())
                .setShowTitle(annotation.isShowTitle())
                .setShowArea(annotation.isShowArea())
                .setShowPerimeter(annotation.isShowPerimeter())
                .setFirstFrame(annotation.getFirstFrame())
                .setLastFrame(annotation.getLastFrame());
        // forNumber returns null for a number with no enum constant, so an unknown style falls
        // back to REGULAR, and the title placement falls back to TOP_OR_TIP in the same way.
        FontStyle fontStyle = FontStyle.forNumber(annotation.getFontStyle());
        builder.setFontStyle(fontStyle != null ? fontStyle : FontStyle.REGULAR);
        TitlePlacement titlePlacement = TitlePlacement.forNumber(annotation.getTitlePlacement());
        builder.setTitlePlacement(titlePlacement != null ? titlePlacement : TitlePlacement.TOP_OR_TIP);

        // Geometry goes into one sub-message chosen by the first matching instanceof check; a
        // shape that is none of these four kinds carries only its type, rotation and style values.
        if (shape instanceof AbstractDualPointShape) {
            AbstractDualPointShape dualPoint = (AbstractDualPointShape) shape;
            builder.setDualPointShape(AnnotationDualPointShapeMsg.newBuilder()
                    .setPoint1(ImageOptionsCodec.toMessage(dualPoint.getFirstPoint()))
                    .setPoint2(ImageOptionsCodec.toMessage(dualPoint.getSecondPoint()))
                    .buildChecked());
        } else if (shape instanceof AbstractFixedLineShape) {
            AbstractFixedLineShape fixed = (AbstractFixedLineShape) shape;
            builder.setFixedShape(AnnotationFixedShapeMsg.newBuilder()
                    .setCenter(ImageOptionsCodec.toMessage(fixed.getTargetLocation()))
                    .setBbHalfDiagonalAngle(fixed.getDirection())
                    .setBbHalfDiagonalLength(fixed.getLength())
                    .buildChecked());
        } else if (shape instanceof PolyPointShape) {
            AnnotationPolyPointShapeMsg.AnnotationPolyPointShapeMsgBuilder points = AnnotationPolyPointShapeMsg.newBuilder();
            // Points are kept in list order and each Point2D.Double is turned into a relative
            // location before encoding.
            for (Point2D.Double point : ((PolyPointShape) shape).getPoints()) {
                points.addPoint(ImageOptionsCodec.toMessage(new RelativeLocation(point.x, point.y)));
            }
            builder.setPolyPointShape(points.buildChecked());
        } else if (shape instanceof Point) {
            Point point = (Point) shape;
            builder.setPointShape(AnnotationPointShapeMsg.newBuilder()
                    .setPoint(ImageOptionsCodec.toMessage(new RelativeLocation(point.getX(), point.getY())))
                    .buildChecked());
        }
        return builder.buildChecked();
    }

    private static AnnotationShapeType toShapeType(AnnotationShape shape) {
        // The first matching check wins, so a shape that is an instance of more than one listed
        // type gets the earlier type, and reordering the checks can change what is sent; any other
        // shape, null included, makes encoding fail with IllegalArgumentException.
        if (shape instanceof Rectangle) {
            return AnnotationShapeType.RECTANGLE;
        } else if (shape instanceof Oval) {
            return AnnotationShapeType.OVAL;
        } else if (shape instanceof FixPointShape) {
            return AnnotationShapeType.POINT;
        } else if (shape instanceof FixArrowShape) {
            return AnnotationShapeType.ARROW;
        } else if (shape instanceof Tape) {
            return AnnotationShapeType.TAPE;
        } else if (shape instanceof Polygon) {
            return AnnotationShapeType.POLYGON;
        } else if (shape instanceof Polyline) {
            return AnnotationShapeType.POLYLINE;
        } else if (shape instanceof CountingShape) {
            return AnnotationShapeType.COUNTING;
        } else if (shape instanceof GroupShape) {
            return AnnotationShapeType.GROUP;
        } else if (shape instanceof Point) {
            return AnnotationShapeType.OLD_POINT;
        } else if (shape instanceof Arrow) {
            return AnnotationShapeType.OLD_ARROW;
        }
        throw new IllegalArgumentException("Unknown annotation shape: " + shape);
    }

    private static AnnotationShape toShape(AnnotationShapeMsg msg) {
        AnnotationShape shape;
        // The type field alone selects the class, and geometry is then read only from the
        // sub-message that belongs to that type.
        switch (msg.getType()) {
            case RECTANGLE:
                shape = dualPoint(new Rectangle(), msg);
                break;
            case OVAL:
                shape = dualPoint(new Oval(), msg);
                break;
            case TAPE:
                shape = dualPoint(new Tape(), msg);
                break;
            // OLD_ARROW is rebuilt as a dual-point Arrow, while ARROW becomes a fixed-line
            // FixArrowShape.
            case OLD_ARROW:
                shape = dualPoint(new Arrow(), msg);
                break;
            case POINT:
                shape = fixed(new FixPointShape(), msg);
                break;
            case ARROW:
                shape = fixed(new FixArrowShape(), msg);
                break;
            case POLYGON:
                shape = polyPoint(new Polygon(), msg);
                break;
            case POLYLINE:
                shape = polyPoint(new Polyline(), msg);
                break;
            case COUNTING:
                shape = polyPoint(new CountingShape(), msg);
                break;
            case GROUP:
                // A group gets no geometry from the message; only the rotation below is applied.
                shape = new GroupShape();
                break;
            case OLD_POINT:
                // OLD_POINT keeps its single location in the point sub-message and builds the
                // Point straight from its two coordinates.
                GeneralProtos.RelativeLocationMsg point = msg.getPointShape().getPoint();
                shape = new Point(point.getX(), point.getY());
                break;
            default:
                // A type value not handled above makes decoding fail instead of yielding a shape
                // without geometry.
                throw new IllegalArgumentException("Unknown annotation shape type: " + msg.getType());
        }
        // Rotation is applied after the switch so that every shape kind receives it, whichever
        // branch built the shape.
        shape.setRotation(msg.getRotation());
        return shape;
    }

    private static AnnotationShape dualPoint(AbstractDualPointShape shape, AnnotationShapeMsg msg) {
        AnnotationDualPointShapeMsg points = msg.getDualPointShape();
        // Point 1 supplies x1 and y1, and point 2 supplies x2 and y2.
        shape.setX1(points.getPoint1().getX());
        shape.setY1(points.getPoint1().getY());
        shape.setX2(points.getPoint2().getX());
        shape.setY2(points.getPoint2().getY());
        return shape;
    }

    private static AnnotationShape fixed(AbstractFixedLineShape shape, AnnotationShapeMsg msg) {
        AnnotationFixedShapeMsg fixed = msg.getFixedShape();
        shape.setTargetLocation(ImageOptionsCodec.fromMessage(fixed.getCenter()));
        shape.setDirection(fixed.getBbHalfDiagonalAngle());
        shape.setLength(fixed.getBbHalfDiagonalLength());
        return shape;
    }

    private static AnnotationShape polyPoint(PolyPointShape shape, AnnotationShapeMsg msg) {
        // A fresh list is filled in message order and handed to setPoints; a message without
        // points gives an empty list.
        List<Point2D.Double> points = new ArrayList<Point2D.Double>();
        for (GeneralProtos.RelativeLocationMsg point : msg.getPolyPointShape().getPoints()) {
            points.add(new Point2D.Double(point.getX(), point.getY()));
        }
        shape.setPoints(points);
        return shape;
    }

    private static FontFamily toFontFamily(String fontName) {
        // equals is called on the constant, so a null name needs no check and, like any name other
        // than the serif and monospaced logical names, maps to SANS_SERIF.
        if (Font.SERIF.equals(fontName)) {
            return FontFamily.SERIF;
        } else if (Font.MONOSPACED.equals(fontName)) {
            return FontFamily.MONO_SPACED;
        }
        return FontFamily.SANS_SERIF;
    }

    private static String toFontName(FontFamily family) {
        // Every family other than SERIF and MONO_SPACED, SANS_SERIF included, maps to
        // Font.SANS_SERIF.
        switch (family) {
            case SERIF:
                return Font.SERIF;
            case MONO_SPACED:
                return Font.MONOSPACED;
            default:
                return Font.SANS_SERIF;
        }
    }
}
