/*
 * Tests the rules beneath the viewer's annotations one at a time: AnnotationValidator on titles,
 * AnnotationHitTester on a 1000 x 1000 display, AnnotationRenderer measuring on slide metadata,
 * AnnotationModelListImpl ordering and group moves, AnnotationCodec round trips, and
 * AnnotationApiImpl against a StandInServer. Small helpers build the inputs: annotation pairs a
 * title with a shape, points fills a many-point shape from x, y pairs, box sets a two-point
 * shape's corners, and hits asks whether a relative location touches a shape. Coordinates are
 * relative, so at SIZE 0.2 is pixel 200.
 */
package com.quatetix.mscope.viewer.component.annotations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import actiontrigger.AnnotationRenderer;
import actiontrigger.MediaIdentifierFactory;
import actiontrigger.MediaReference;
import actiontrigger.Messages;
import actiontrigger.Metadata;
import actiontrigger.SlideInfoMetadata;
import actiontrigger.UrlMediaReference;

import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.media.annotation.AbstractDualPointShape;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;
import com.quatetix.mscope.common.media.annotation.AnnotationShape.Direction;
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
import com.quatetix.mscope.common.validation.ValidationFailedException;
import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationApi;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationApiException;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationApiImpl;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationConstants.AllowedAction;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationCodec;
import com.quatetix.mscope.media.comm.service.annotations.AnnotationsProtos.AnnotationsAllowedActionsMsg;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelFactory;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelListImpl;

import java.awt.Font;
import java.awt.geom.Point2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.MediaCommService;
import standin.server.StandInServer;

/**
 * The rules under the annotations: the title's validation, which shape a point hits, area and perimeter,
 * order and group moves, the codec's round trip and the annotation service's error paths.
 */
public class AnnotationRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** the display size the shapes are tested at: a relative 0.001 is one pixel */
    private static final PixelDimension SIZE = new PixelDimension(1000, 1000);

    @BeforeClass
    public static void messages() {
        // Loaded once for the class, because the validator's messages, which the assertions
        // compare word for word, come from ViewerMessages.
        Messages.setLocale(null, "ViewerMessages");
    }

    private static Annotation annotation(String title, AnnotationShape shape) {
        Annotation annotation = new Annotation();
        annotation.setTitle(title);
        annotation.setShape(shape);
        return annotation;
    }

    /**
     * The values come as x, y pairs, so an odd count runs past the array's end; the list replaces
     * the shape's points.
     */
    private static <S extends PolyPointShape> S points(S shape, double... xy) {
        List<Point2D.Double> points = new ArrayList<Point2D.Double>();
        for (int i = 0; i < xy.length; i += 2) {
            points.add(new Point2D.Double(xy[i], xy[i + 1]));
        }
        shape.setPoints(points);
        return shape;
    }

    /**
     * The corners are stored in the order given; the oval measured below has its corners reversed.
     */
    private static <S extends AbstractDualPointShape> S box(S shape,
            double x1, double y1, double x2, double y2) {
        shape.setX1(x1);
        shape.setY1(y1);
        shape.setX2(x2);
        shape.setY2(y2);
        return shape;
    }

    private static boolean hits(AnnotationShape shape, double x, double y) {
        return AnnotationHitTester.isAnnotationHit(new RelativeLocation(x, y), annotation("a", shape), SIZE);
    }

    // - validation -----------------------------------------------------------

    @Test
    public void theTitleIsRequiredWithOneToAHundredCharacters() {
        AnnotationValidator validator = new AnnotationValidator();
        // A hundred characters is the longest title allowed.
        char[] hundred = new char[100];
        Arrays.fill(hundred, 'x');

        List<String> messages = new ArrayList<String>();
        // Messages are added to the list across calls; valid titles add none.
        assertTrue(validator.validate(annotation(new String(hundred), new Rectangle()), messages));
        assertTrue(validator.validate(annotation("x", new Rectangle()), messages));
        assertEquals(Collections.emptyList(), messages);

        // A missing title gets its own message, separate from the length message that an empty
        // title gets.
        assertFalse(validator.validate(annotation(null, new Rectangle()), messages));
        assertEquals(Arrays.asList("The title must be given."), messages);
        messages.clear();
        // The list was cleared, so the empty title and the 101-character title each add one length
        // message.
        assertFalse(validator.validate(annotation("", new Rectangle()), messages));
        assertFalse(validator.validate(annotation(new String(hundred) + "x", new Rectangle()), messages));
        assertEquals(Arrays.asList("The title must have 1 to 100 characters.",
                "The title must have 1 to 100 characters."), messages);
    }

    // - hit testing ----------------------------------------------------------

    @Test
    public void aRectangleIsHitOnItsEdgesAndHandlesNotInside() {
        // At SIZE, the outline runs from pixel 200 to pixel 600 on both axes.
        Rectangle rectangle = box(new Rectangle(), 0.2, 0.2, 0.6, 0.6);
        assertTrue("on the top edge", hits(rectangle, 0.3, 0.2));
        // 0.195 is 5 pixels above the top edge, inside the tolerance.
        assertTrue("within the line width and 4 pixels", hits(rectangle, 0.3, 0.195));
        assertFalse("10 pixels off the edge", hits(rectangle, 0.3, 0.19));
        // Only the outline and the handles are hit, not the area inside.
        assertFalse("inside", hits(rectangle, 0.4, 0.4));
        // x 0.4 is the middle of the top edge, where a handle sits, so 10 pixels off still hits.
        assertTrue("10 pixels off the edge, within the handle's 11 pixels", hits(rectangle, 0.4, 0.19));

        // (605, 603) is within a few pixels of the bottom right corner (600, 600), so it grabs the
        // X2Y2 handle.
        assertSame(Direction.X2Y2, AnnotationHitTester.findDirection(rectangle,
                new PixelLocation(605, 603), SIZE));
        // (400, 195) is 5 pixels above the middle of the top edge, the Y1 handle.
        assertSame(Direction.Y1, AnnotationHitTester.findDirection(rectangle,
                new PixelLocation(400, 195), SIZE));
        // A point inside the box grabs no handle.
        assertSame(Direction.NONE, AnnotationHitTester.findDirection(rectangle,
                new PixelLocation(300, 300), SIZE));

        // turned, the points stay the corners of the box (the handle X1Y1 stays on the first) and its edges move
        Rectangle turned = box(new Rectangle(), 0.2, 0.4, 0.6, 0.5);
        // Before turning, (0.3, 0.4) lies on the edge y = 0.4.
        assertTrue("on the top edge before it turns", hits(turned, 0.3, 0.4));
        turned.setRotation(Math.PI / 4);
        // After a quarter-pi turn the edges move and the same point is inside.
        assertFalse("inside once turned", hits(turned, 0.3, 0.4));
        // The X1Y1 handle is still found at the first stored corner, (200, 400).
        assertSame(Direction.X1Y1, AnnotationHitTester.findDirection(turned,
                new PixelLocation(200, 400), SIZE));
    }

    @Test
    public void anOvalIsHitOnItsRingAndAPolygonOnItsClosingSegment() {
        // The box 0.2 to 0.6 gives a circle with centre 0.4 and radius 0.2.
        Oval oval = box(new Oval(), 0.2, 0.2, 0.6, 0.6);
        // 0.2 / sqrt(2) is about 0.141, so (0.541, 0.259) lies on the ring at 45 degrees, away
        // from every handle.
        double ring = 0.2 / Math.sqrt(2);
        assertTrue("on the ring between the handles", hits(oval, 0.4 + ring, 0.4 - ring));
        // The box's corner is 0.2 x sqrt(2) from the centre, about 83 pixels outside the ring.
        assertFalse("the corner of its box", hits(oval, 0.6, 0.2));
        assertFalse("its centre", hits(oval, 0.4, 0.4));
        // (600, 400) is the rightmost point of the ring, where the X2 handle sits.
        assertSame(Direction.X2, AnnotationHitTester.findDirection(oval,
                new PixelLocation(600, 400), SIZE));

        // The points are (0.1, 0.1), (0.5, 0.1) and (0.1, 0.5).
        double[] triangle = { 0.1, 0.1, 0.5, 0.1, 0.1, 0.5 };
        // (0.1, 0.3) lies on the closing segment, from (0.1, 0.5) back to (0.1, 0.1).
        assertTrue("the segment from the last point to the first", hits(points(new Polygon(), triangle), 0.1, 0.3));
        assertFalse("a polyline has no closing segment", hits(points(new Polyline(), triangle), 0.1, 0.3));
        // (0.3, 0.3) lies on the segment from (0.5, 0.1) to (0.1, 0.5), where x + y = 0.6.
        assertTrue(hits(points(new Polyline(), triangle), 0.3, 0.3));
        assertFalse("inside", hits(points(new Polygon(), triangle), 0.2, 0.2));
    }

    // - area and perimeter -----------------------------------------------------

    private static Metadata slide(boolean pixelSize) throws Exception {
        // One image with one level of 1200 x 800 pixels; the pixel size line is added only when
        // asked for.
        return SlideInfoMetadata.of("physical.magnificationType=OPTICAL\nphysical.width=1200\nphysical.height=800\n"
                + "physical.imageCount=1\nimage.0.magnification=20\n" + (pixelSize ? "image.0.pixelSize=0.5\n" : "")
                + "image.0.levelCount=1\nimage.0.level.0.scale=1\nimage.0.level.0.width=1200\n"
                + "image.0.level.0.height=800\nimage.0.level.0.tileWidth=256\nimage.0.level.0.tileHeight=256\n");
    }

    @Test
    public void areaAndPerimeterAreMeasuredOnTheSlideInMicrometresOrPixels() throws Exception {
        // 1200 x 800 pixels of 0.5 micrometres: the slide is 600 x 400 micrometres
        Metadata slide = slide(true);
        // 0.25 to 0.75 of 600 micrometres is 300, and 0.25 to 0.5 of 400 is 100: area 30000,
        // perimeter 800.
        Rectangle rectangle = box(new Rectangle(), 0.25, 0.25, 0.75, 0.5);
        assertEquals(300 * 100, AnnotationRenderer.computeArea(rectangle, slide), 1e-6);
        assertEquals(2 * (300 + 100), AnnotationRenderer.computePerimeter(rectangle, slide), 1e-6);

        // With its corners reversed the oval still has semi-axes a = 150 and b = 50. The expected
        // perimeter is Ramanujan's approximation pi(3(a + b) - sqrt((3a + b)(a + 3b))), which here
        // gives 3 x 200, 500 and 300.
        Oval oval = box(new Oval(), 0.75, 0.5, 0.25, 0.25);
        assertEquals(Math.PI * 150 * 50, AnnotationRenderer.computeArea(oval, slide), 1e-6);
        assertEquals(Math.PI * (3 * 200 - Math.sqrt(500 * 300)), AnnotationRenderer.computePerimeter(oval, slide), 1e-6);

        // The legs are 0.5 of 600 = 300 and 0.5 of 400 = 200 micrometres; the hypotenuse is
        // sqrt(300^2 + 200^2), about 360.6.
        double[] triangle = { 0, 0, 0.5, 0, 0, 0.5 };
        double hypotenuse = Math.hypot(300, 200);
        assertEquals(300 * 200 / 2, AnnotationRenderer.computeArea(points(new Polygon(), triangle), slide), 1e-6);
        assertEquals(300 + 200 + hypotenuse, AnnotationRenderer.computePerimeter(points(new Polygon(), triangle), slide), 1e-6);
        // A polyline encloses no area.
        assertEquals(0, AnnotationRenderer.computeArea(points(new Polyline(), triangle), slide), 0);
        // The polyline's length is its two segments, (0,0) to (0.5,0) and on to (0,0.5), with no
        // closing segment.
        assertEquals(300 + hypotenuse, AnnotationRenderer.computePerimeter(points(new Polyline(), triangle), slide), 1e-6);
        // A tape's length is the distance between its two points, here the same hypotenuse.
        assertEquals(hypotenuse, AnnotationRenderer.computePerimeter(box(new Tape(), 0.5, 0, 0, 0.5), slide), 1e-6);
        // A single point has no length.
        assertEquals(0, AnnotationRenderer.computePerimeter(new Point(0.5, 0.5), slide), 0);

        // without a pixel size, in pixels of the full resolution
        assertEquals(600 * 200, AnnotationRenderer.computeArea(rectangle, slide(false)), 1e-6);

        // stored with the annotation; without a slide the stored values stay
        Annotation annotation = annotation("r", rectangle);
        // The measurements are stored on the annotation; the call with a null slide afterwards
        // must leave 30000 and 800 in place.
        AnnotationRenderer.updateMeasurements(annotation, slide);
        AnnotationRenderer.updateMeasurements(annotation, null);
        assertEquals(30000, annotation.getArea(), 1e-6);
        assertEquals(800, annotation.getPerimeter(), 1e-6);
    }

    // - order and group moves ----------------------------------------------------

    private static String order(AnnotationModelListImpl list) {
        // While joining the titles, checks that each model's order index equals its position in
        // the list.
        StringBuilder titles = new StringBuilder();
        int index = 0;
        for (AnnotationModel model : list) {
            assertEquals("the order index follows the position", index++, model.getAnnotation().getOrderIndex());
            titles.append(titles.length() > 0 ? " " : "").append(model.getAnnotation().getTitle());
        }
        return titles.toString();
    }

    @Test
    public void movesKeepAGroupWithItsMembers() {
        AnnotationModelListImpl list = new AnnotationModelListImpl(MediaReference.EMPTY);
        Map<String, AnnotationModel> models = new LinkedHashMap<String, AnnotationModel>();
        // Titles starting with G are groups, and the annotations after a group belong to it: b1
        // and b2 to G1, c1 to G2, while a1 and a2 come before any group.
        for (String title : "a1 a2 G1 b1 b2 G2 c1".split(" ")) {
            models.put(title, AnnotationModelFactory.create(MediaReference.EMPTY,
                    annotation(title, title.startsWith("G") ? new GroupShape() : new Point(0.5, 0.5)), 0));
        }
        // Every action is allowed, so no move is refused for lack of rights.
        list.load(new ArrayList<AnnotationModel>(models.values()), EnumSet.allOf(AllowedAction.class));
        assertEquals("a1 a2 G1 b1 b2 G2 c1", order(list));
        // A group's first member is its child.
        assertSame(models.get("b1"), list.getChild(models.get("G1")));

        assertFalse("the first can't go up", list.canRotateIncrement(models.get("a1")));
        assertFalse("the last can't go down", list.canRotateDecrement(models.get("c1")));
        assertFalse("the first group can't go above the ungrouped ones", list.canRotateIncrement(models.get("G1")));
        assertFalse("the last group can't go down", list.canRotateDecrement(models.get("G2")));

        // G2 moves up together with its member c1, past the whole G1 block.
        list.rotateIncrement(models.get("G2"));
        assertEquals("a1 a2 G2 c1 G1 b1 b2", order(list));
        list.rotateDecrement(models.get("G2"));
        assertEquals("a1 a2 G1 b1 b2 G2 c1", order(list));

        // A member moved up by one leaves its group and lands above it among the ungrouped
        // annotations.
        list.rotateIncrement(models.get("b1"));
        assertEquals("one place up leaves the group", "a1 a2 b1 G1 b2 G2 c1", order(list));
        // a2 moves down by one, below b1.
        list.rotateDecrement(models.get("a2"));
        assertEquals("a1 b1 a2 G1 b2 G2 c1", order(list));

        // Dropped behind b2, a1 joins G1's members.
        list.move(models.get("a1"), models.get("b2"));
        assertEquals("dropped behind a member, into its group", "b1 a2 G1 b2 a1 G2 c1", order(list));
        // Moved to the front (null target), G2 and c1 go before G1, after the ungrouped b1 and a2.
        list.move(models.get("G2"), null);
        assertEquals("a group put first goes before the first group", "b1 a2 G2 c1 G1 b2 a1", order(list));
        // Dropped behind G1, G2 goes after G1's members b2 and a1, not between them.
        list.move(models.get("G2"), models.get("G1"));
        assertEquals("a group goes behind the members of the group before it", "b1 a2 G1 b2 a1 G2 c1", order(list));
        // A group dropped onto one of its own members leaves the order unchanged.
        list.move(models.get("G1"), models.get("b2"));
        assertEquals("not into its own block", "b1 a2 G1 b2 a1 G2 c1", order(list));
    }

    // - codec --------------------------------------------------------------------

    @Test
    public void everyShapeAndItsStyleComeBackFromTheCodec() throws Exception {
        // Fixed shapes are placed by a target location, a length and a direction instead of
        // corners.
        FixPointShape dot = new FixPointShape();
        dot.setTargetLocation(new RelativeLocation(0.3, 0.4));
        dot.setLength(12);
        dot.setDirection(0.5);
        FixArrowShape arrow = new FixArrowShape();
        arrow.setTargetLocation(new RelativeLocation(0.6, 0.2));
        arrow.setLength(40);
        arrow.setDirection(1.25);
        Rectangle turned = box(new Rectangle(), 0.1, 0.2, 0.3, 0.4);
        turned.setRotation(0.75);
        // One instance of each shape class, the rotated rectangle and an empty group included.
        AnnotationShape[] shapes = { turned, box(new Oval(), 0.5, 0.5, 0.7, 0.6), box(new Tape(), 0.1, 0.9, 0.2, 0.8),
                box(new Arrow(), 0.4, 0.4, 0.45, 0.5), dot, arrow, points(new Polygon(), 0.1, 0.1, 0.2, 0.1, 0.15, 0.3),
                points(new Polyline(), 0.5, 0.5, 0.6, 0.55), points(new CountingShape(), 0.7, 0.7, 0.8, 0.8),
                new Point(0.25, 0.75), new GroupShape() };

        List<Annotation> annotations = new ArrayList<Annotation>();
        for (int i = 0; i < shapes.length; i++) {
            Annotation annotation = annotation("shape " + i, shapes[i]);
            annotation.setId(i + 1);
            annotation.setDescription("line 1\nline 2");
            annotation.setCreatorId("u" + i);
            annotation.setCreatorName("User " + i);
            // Read-only alternates, so both values make the round trip.
            annotation.setReadonly(i % 2 == 0);
            annotation.setLineColor(0x123456);
            annotation.setLineWidth(7);
            annotation.setFillColor(0xabcdef);
            annotation.setFillOpacity(20);
            annotation.setHighlightColor(0xff0000);
            annotation.setHighlightOpacity(70);
            annotation.setTextColor(0x00ff00);
            annotation.setFontName(Font.SERIF);
            annotation.setFontStyle(Font.BOLD | Font.ITALIC);
            annotation.setFontSize(22);
            annotation.setTitlePlacement(21);
            annotation.setShowTitle(false);
            annotation.setShowPerimeter(false);
            annotation.setRelMagIdx(0.625);
            annotation.setArea(12.5);
            annotation.setPerimeter(40.25);
            annotation.setFirstFrame(2);
            annotation.setLastFrame(5);
            annotations.add(annotation);
        }

        // The whole list is encoded and then parsed back, and must equal the original.
        List<Annotation> decoded = AnnotationCodec.parseAnnotations(
                AnnotationCodec.encodeAnnotations(annotations, Arrays.asList(3, 1, 2)));
        assertEquals(annotations, decoded);
        for (Annotation annotation : decoded) {
            // Area and perimeter are also checked one by one, exactly.
            assertEquals(12.5, annotation.getArea(), 0);
            assertEquals(40.25, annotation.getPerimeter(), 0);
        }
        // A single annotation, here the polygon, makes the same round trip through encodeContent
        // and decodeContent.
        assertEquals(annotations.get(6), AnnotationCodec.decodeContent(AnnotationCodec.encodeContent(annotations.get(6))));

        Annotation unsaved = annotation("new", new Point(0.1, 0.1));
        // An annotation without an id comes back with id 0.
        assertEquals("an annotation without id goes as id 0, new to the service",
                Integer.valueOf(0), AnnotationCodec.decodeContent(AnnotationCodec.encodeContent(unsaved)).getId());
        Annotation odd = annotation("odd", new Point(0.1, 0.1));
        // A font outside the supported names comes back as sans serif.
        odd.setFontName("Dialog");
        // An unknown title placement comes back as 1, which the assertion calls the top.
        odd.setTitlePlacement(7);
        Annotation oddBack = AnnotationCodec.decodeContent(AnnotationCodec.encodeContent(odd));
        assertEquals("another font goes as sans serif", Font.SANS_SERIF, oddBack.getFontName());
        assertEquals("an unknown placement goes as the top", 1, oddBack.getTitlePlacement());

        Map<String, String> properties = new LinkedHashMap<String, String>();
        properties.put("visible", "false");
        // An empty value must survive the round trip as well.
        properties.put("group", "");
        assertEquals(properties, AnnotationCodec.decodeProperties(AnnotationCodec.encodeProperties(properties)));
    }

    @Test
    public void eachAllowedLevelIncludesTheLevelsBelowIt() throws Exception {
        // Each level includes those below it: READ allows reading, CREATE_EDIT_DELETE adds
        // changes, REORDER allows every action.
        assertEquals(EnumSet.of(AllowedAction.READ_ALLOWED), allowed(AnnotationsAllowedActionsMsg.Action.READ));
        assertEquals(EnumSet.of(AllowedAction.READ_ALLOWED, AllowedAction.CREATE_UPDATE_DELETE_ALLOWED),
                allowed(AnnotationsAllowedActionsMsg.Action.CREATE_EDIT_DELETE));
        assertEquals(EnumSet.allOf(AllowedAction.class), allowed(AnnotationsAllowedActionsMsg.Action.REORDER));
    }

    private static Object allowed(AnnotationsAllowedActionsMsg.Action action) throws Exception {
        // Builds an allowed-actions message for the slide's reference and parses it back into a
        // set of allowed actions.
        return AnnotationCodec.parseAllowedActions(AnnotationsAllowedActionsMsg.newBuilder().setReference("mediaId=1")
                .setAllowedActions(action).buildChecked().toByteArray());
    }

    // - the service's error paths ------------------------------------------------

    @Test
    public void theServiceRefusesWhatItCannotDoAndListsNothingOfAnUnknownSlide() throws Exception {
        // Port 0 picks a free port, and the folder holds the server's data.
        StandInServer server = new StandInServer(0, folder.getRoot());
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getPort();
            // The API gets the validator, so a save is checked before anything is sent to the
            // server.
            AnnotationApi api = new AnnotationApiImpl(new AnnotationValidator(), new MediaCommClient(base + MediaCommService.PATH));
            URL url = new URL(base + "/slide?mediaId=1");
            MediaReference slide = new UrlMediaReference(url, MediaIdentifierFactory.parse(url.getQuery()));

            try {
                // The empty title is refused with the validator's length message.
                api.save(slide, annotation("", new Point(0.5, 0.5)), Collections.<Integer>emptyList());
                fail("an empty title was saved");
            } catch (ValidationFailedException e) {
                assertEquals(Arrays.asList("The title must have 1 to 100 characters."), e.getMessages());
            }
            // The server lists nothing, so the refused annotation never reached it.
            assertEquals("the refused annotation is not sent", 0, api.list(slide).size());

            Annotation saved = api.save(slide, annotation("kept", new Point(0.5, 0.5)), Collections.<Integer>emptyList());
            // The service gives the saved annotation a non-zero id.
            assertNotEquals(Integer.valueOf(0), saved.getId());
            try {
                // Deleting an annotation that was never saved must fail, and the saved one must
                // stay.
                api.delete(slide, annotation("never saved", new Point(0.5, 0.5)));
                fail("an unknown annotation was deleted");
            } catch (AnnotationApiException e) {
                assertEquals(1, api.list(slide).size());
            }

            // a media the service can't name (no media parameter): listed empty, refused otherwise
            assertEquals(0, api.list(MediaReference.EMPTY).size());
            try {
                // Asking the allowed actions of a slide the service cannot name must fail with
                // AnnotationApiException.
                api.getAllowedActions(MediaReference.EMPTY);
                fail("allowed actions of an unknown slide");
            } catch (AnnotationApiException e) {
                // refused
            }
            try {
                api.save(MediaReference.EMPTY, annotation("lost", new Point(0.5, 0.5)), Collections.<Integer>emptyList());
                fail("saved on an unknown slide");
            } catch (AnnotationApiException e) {
                // refused
            }
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
