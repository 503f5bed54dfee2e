/*
 * Builds a stack media in memory, with three frame children and no UI, and checks how frames are
 * looked up and chosen. The stack is wrapped in a MediaStackIndex as the StackSlideLookup. The
 * stack actions read that lookup through a ConstantValue and write the chosen frame's identifier
 * into a DefaultParameterModel, which the test then reads back.
 */
package com.quatetix.mscope.viewer.component.mediastack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import actiontrigger.ActionRegistry;
import actiontrigger.ConstantValue;
import actiontrigger.DefaultParameterModel;
import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.PropertyModel;
import actiontrigger.UrlMediaReference;

import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.mediaset.MediaImpl;

import java.net.URL;

import org.junit.Test;

/**
 * The frames of a stack: only a frame the stack has can be chosen, and positions out of the stack name no
 * frame.
 */
public class MediaStackRulesTest {

    /**
     * The id is used as the URL query, the identifier, and both text arguments; number is the
     * media's number.
     */
    private static Media media(String id, int number) throws Exception {
        URL url = new URL("http://127.0.0.1/slide?" + id);
        return new MediaImpl(new UrlMediaReference(url, new GlobalMediaIdentifier(id)), url, id, id, number, false);
    }

    /**
     * Media 2 with children numbered 1 to 3, added in order, so lookup index 0 is frame 1 and
     * index 2 is frame 3.
     */
    private static MediaImpl stack() throws Exception {
        MediaImpl stack = (MediaImpl) media("mediaId=2", 2);
        for (int frame = 1; frame <= 3; frame++) {
            stack.addChild(media("mediaId=2&frame=" + frame, frame));
        }
        return stack;
    }

    @Test
    public void aFrameOfTheStackIsChosenByItsNumberAndAnyOtherNumberChangesNothing() throws Exception {
        StackSlideLookup lookup = new MediaStackIndex(stack());
        PropertyModel<MediaStackParameter> parameters = new DefaultParameterModel<>(MediaStackParameter.parameterSet);
        ActionRegistry<MediaStackAction> actions = MediaStackAction.createActions(parameters, new ConstantValue<>(lookup));

        // Action numbers count from 1, so 2 picks the second child, whose identifier ends in
        // frame=2.
        actions.createTypedAction(MediaStackAction.slideByNumberAction).apply(2, "user");
        assertEquals(new GlobalMediaIdentifier("mediaId=2&frame=2"), parameters.getValue(MediaStackParameter.currentSlideKey));

        // 4 is past the last frame and 0 is before the first; neither may change the current key,
        // which stays at frame 2.
        actions.createTypedAction(MediaStackAction.slideByNumberAction).apply(4, "user");
        actions.createTypedAction(MediaStackAction.slideByNumberAction).apply(0, "user");
        assertEquals(new GlobalMediaIdentifier("mediaId=2&frame=2"), parameters.getValue(MediaStackParameter.currentSlideKey));
    }

    @Test
    public void positionsOutOfTheStackNameNoFrame() throws Exception {
        StackSlideLookup lookup = new MediaStackIndex(stack());

        // The count covers only the three children, not the parent stack media.
        assertEquals(3, lookup.getSlideCount());
        assertEquals("mediaId=2&frame=1", lookup.getSlide(0).getReference().getIdentifier().getReference());
        assertEquals("mediaId=2&frame=3", lookup.getSlide(2).getReference().getIdentifier().getReference());
        // Out-of-range indexes give the shared Media.EMPTY instance instead of throwing;
        // assertSame checks identity, not equality.
        assertSame(Media.EMPTY, lookup.getSlide(-1));
        assertSame(Media.EMPTY, lookup.getSlide(3));
        // An identifier that is not among the children, here the parent's own id, gives -1 and the
        // EMPTY media.
        assertEquals(-1, lookup.indexOf(new GlobalMediaIdentifier("mediaId=1")));
        assertSame(Media.EMPTY, lookup.slideFor(new GlobalMediaIdentifier("mediaId=1")));
    }
}
