/*
 * Tests that AnalysisMessageCodec writes a client-side analysis request as AnalysisRequestMsg
 * bytes, and reads push and list messages from the service back into Analysis objects. Each test
 * builds one side, runs a static codec method, and compares fields on the other side. The tests
 * share no fields and can run in any order.
 */
package com.quatetix.mscope.media.comm.service.analysis;

import static org.junit.Assert.assertEquals;

import actiontrigger.Tuple3;

import com.quatetix.mscope.analysis.api.AnalysisState;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.util.ImmutableNameValuePair;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.media.comm.client.service.analysis.data.Analysis;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AnalysisRequestImpl;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AnalysisResultImage;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AsynchCRUDAction;
import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisProtos.AnalysisMsg;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisProtos.AnalysisPushMsg;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisProtos.AnalysisRequestMsg;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisProtos.AnalysisResultMsg;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisProtos.AnalysisStateMsg;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

/** The analysis codec: the request it writes and the analyses it reads, as the service sends them. */
public class AnalysisMessageCodecTest {

    @Test
    public void requestIsWrittenWithAllItsFields() throws Exception {
        // The bytes are read back into a fresh builder, so every assertion below checks what was
        // actually written, not the request object.
        AnalysisRequestMsg.Builder read = AnalysisRequestMsg.newBuilder();
        read.mergeFrom(AnalysisMessageCodec.toRequestBytes(new AnalysisRequestImpl("provider", "algorithm", "title",
                "description", new DoubleRect(0.25, 0.5, 0.125, 0.0625), 3,
                Arrays.<NamedValue>asList(new ImmutableNameValuePair("threshold", "12")))));
        AnalysisRequestMsg msg = read.buildChecked();

        assertEquals("provider", msg.getProviderId());
        assertEquals("algorithm", msg.getAlgorithmId());
        assertEquals("title", msg.getTitle());
        assertEquals("description", msg.getDescription());
        // The four area fields are rebuilt into a DoubleRect so they are compared as one value.
        // The inputs 0.25, 0.5, 0.125 and 0.0625 are exact in a double, so exact equality cannot
        // fail on rounding.
        assertEquals(new DoubleRect(0.25, 0.5, 0.125, 0.0625), new DoubleRect(msg.getArea().getX(), msg.getArea().getY(),
                msg.getArea().getWidth(), msg.getArea().getHeight()));
        assertEquals(3, msg.getZLevelIndex());
        // Only one parameter was given, so index 0 is that parameter, and its name and value stay
        // strings.
        assertEquals("threshold", msg.getParameters(0).getName());
        assertEquals("12", msg.getParameters(0).getValue());
    }

    @Test
    public void pushedAnalysisIsReadWithItsReceiverActionAndResults() throws Exception {
        // The analysis is shaped as the service sends it: state COMPLETE, one result image with no
        // description, and one name/value result.
        AnalysisMsg analysis = AnalysisMsg.newBuilder().setId(7).setProviderId("provider").setAlgorithmId("algorithm")
                .setTitle("title").setZLevelIndex(2)
                .setArea(GeneralProtos.RelativeAreaMsg.newBuilder().setX(0.5).setY(0.25).setWidth(0.5).setHeight(0.75).build())
                .setState(AnalysisStateMsg.newBuilder().setState(AnalysisStateMsg.State.COMPLETE).buildChecked())
                .setResults(AnalysisResultMsg.newBuilder()
                        .addResultImages(AnalysisResultMsg.ResultImage.newBuilder().setReference("image-1").setName("Mask").buildChecked())
                        .addResultData(GeneralProtos.NameValuePairMsg.newBuilder().setName("count").setValue("42").build())
                        .buildChecked())
                .buildChecked();

        // The push wraps the analysis with a receiver id and the wire type UPDATED.
        // parseAnalysisPush returns them as a triple of receiver id, action and analysis.
        Tuple3<String, AsynchCRUDAction, Analysis> push = AnalysisMessageCodec.parseAnalysisPush(AnalysisPushMsg.newBuilder()
                .setResourceId("receiver-3").setType(AnalysisPushMsg.Type.UPDATED).setAnalysis(analysis).buildChecked().toByteArray());

        assertEquals("receiver-3", push._1);
        // Pins the mapping from the wire type UPDATED to the client action UPDATE.
        assertEquals(AsynchCRUDAction.UPDATE, push._2);
        assertEquals(7, push._3.getAnalysisId());
        assertEquals("provider", push._3.getAlgorithmProviderId());
        assertEquals(AnalysisState.ANALYSIS_COMPLETE, push._3.getState());
        // The area's x, y, width and height (0.5, 0.25, 0.5, 0.75) must arrive in that order in
        // the relative area.
        assertEquals(new DoubleRect(0.5, 0.25, 0.5, 0.75), push._3.getRelativeArea());
        assertEquals(2, push._3.getZLevelIndex());
        AnalysisResultImage image = push._3.getResultImages().iterator().next();
        // The image's reference becomes its id and its name becomes its title.
        assertEquals("image-1", image.getId());
        assertEquals("Mask", image.getTitle());
        // A description never set on the message reads as an empty string, not as null.
        assertEquals("", image.getDescription());
        NamedValue result = push._3.getAnalysisResults().iterator().next();
        assertEquals("count", result.getName());
        assertEquals("42", result.getValue());
    }

    @Test
    public void analysisWithoutStateOrResultsIsReadAsNoStateAndEmptyResults() throws Exception {
        // A list holds one analysis whose state and results were never set.
        Iterator<Analysis> analyses = AnalysisMessageCodec.parseAnalyses(AnalysisProtos.AnalysisListMsg.newBuilder()
                .addAnalyses(AnalysisMsg.newBuilder().setId(1).setProviderId("p").setAlgorithmId("a").setTitle("t").buildChecked()).buildChecked().toByteArray()).iterator();

        Analysis analysis = analyses.next();
        // A missing state reads as NO_STATE, and missing results read as empty collections, not
        // null.
        assertEquals(AnalysisState.NO_STATE, analysis.getState());
        assertEquals(false, analysis.getResultImages().iterator().hasNext());
        assertEquals(false, analysis.getAnalysisResults().iterator().hasNext());
        // The list must yield exactly the one analysis that was written.
        assertEquals(false, analyses.hasNext());
    }
}
