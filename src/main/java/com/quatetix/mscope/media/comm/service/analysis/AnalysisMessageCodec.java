/*
 * Converts protobuf-encoded analysis messages from byte arrays into client data objects, and turns
 * an AnalysisRequest into request bytes. Each public parse method calls the generated parseFrom
 * for its message type, then maps the nested messages through toAnalysis, toResultImages and the
 * enum mappers. Area and name-value conversion are handed to ImageOptionsCodec. Every method is
 * static and keeps no state, so the methods can be called in any order.
 */
package com.quatetix.mscope.media.comm.service.analysis;

import actiontrigger.Tuple3;

import com.quatetix.mscope.analysis.api.AnalysisState;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AlgorithmType;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AlgorithmTypeImpl;
import com.quatetix.mscope.media.comm.client.service.analysis.data.Analysis;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AnalysisImpl;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AnalysisRequest;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AnalysisResultImage;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AnalysisResultImageImpl;
import com.quatetix.mscope.media.comm.client.service.analysis.data.AsynchCRUDAction;
import com.quatetix.mscope.media.comm.service.ImageOptionsCodec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * encodes and decodes analysis-related messages.
 */
public class AnalysisMessageCodec {

    /**
     * Parses an algorithm list message, keeping the message order. The list is sized up front from
     * the algorithm count, so an empty message yields an empty list. Malformed bytes surface as
     * the IOException thrown by parseFrom.
     */
    public static Iterable<AlgorithmType> parseAlgorithmTypes(byte[] message) throws IOException {
        AnalysisProtos.AnalysisProviderAlgorithmListMsg msgList = AnalysisProtos.AnalysisProviderAlgorithmListMsg.parseFrom(message);
        List<AlgorithmType> algorithms = new ArrayList<AlgorithmType>(msgList.getAlgorithmsCount());

        for (AnalysisProtos.AnalysisAlgorithmMsg algo : msgList.getAlgorithmsList()) {
            algorithms.add(toAlgorithmType(algo));
        }

        return algorithms;
    }

    /**
     * Only provider id, id and name come from the message; the three remaining constructor
     * arguments are filled with empty strings.
     */
    private static AlgorithmType toAlgorithmType(AnalysisProtos.AnalysisAlgorithmMsg algoMsg) {
        return new AlgorithmTypeImpl(algoMsg.getProviderId(), algoMsg.getId(), algoMsg.getName(), "",
                "", "");
    }

    /**
     * Parses a list of analyses, mapping each entry through toAnalysis in message order.
     */
    public static Iterable<Analysis> parseAnalyses(byte[] message) throws IOException {
        AnalysisProtos.AnalysisListMsg msgList = AnalysisProtos.AnalysisListMsg.parseFrom(message);
        List<Analysis> analyses = new ArrayList<Analysis>(msgList.getAnalysesCount());

        for (AnalysisProtos.AnalysisMsg analysisMsg : msgList.getAnalysesList()) {
            analyses.add(toAnalysis(analysisMsg));
        }

        return analyses;
    }

    public static Analysis parseAnalysis(byte[] message) throws IOException {
        AnalysisProtos.AnalysisMsg msg = AnalysisProtos.AnalysisMsg.parseFrom(message);
        return toAnalysis(msg);
    }

    /**
     * Results are optional in the message. When the results field is unset, both the result images
     * and the result data fall back to empty lists. Parameters, area, z-level and state are
     * converted on every call.
     */
    private static Analysis toAnalysis(AnalysisProtos.AnalysisMsg msg) {
        Iterable<AnalysisResultImage> resultImages;
        List resultData;
        if (msg.hasResults()) {
            resultImages = toResultImages(msg.getResults().getResultImagesList());
            resultData = ImageOptionsCodec.toNameValuePairs(msg.getResults().getResultDataList());
        } else {
            resultImages = Collections.emptyList();
            resultData = Collections.emptyList();
        }
        return new AnalysisImpl(msg.getId(), msg.getProviderId(), msg.getAlgorithmId(), msg.getTitle(), msg.getDescription(),
                toAnalysisState(msg),
                ImageOptionsCodec.toArea(msg.getArea()), msg.getZLevelIndex(),
                ImageOptionsCodec.toNameValuePairs(msg.getParametersList()),
                resultImages, resultData);
    }

    /**
     * Returns the shared empty list when there are no images; otherwise it copies each image's
     * reference. An unset name or description becomes an empty string, e.g. an image with a name
     * but no description gets that name as title and "" as description.
     */
    private static Iterable<AnalysisResultImage> toResultImages(List<AnalysisProtos.AnalysisResultMsg.ResultImage> imagesList) {
        if (imagesList.isEmpty()) {
            return Collections.emptyList();
        } else {
            List<AnalysisResultImage> imageList = new LinkedList<AnalysisResultImage>();

            for (AnalysisProtos.AnalysisResultMsg.ResultImage img : imagesList) {
                String title = (img.hasName() && null != img.getName()) ? img.getName() : "";
                String description = (img.hasDescription() && null != img.getDescription()) ? img.getDescription() : "";

                imageList.add(new AnalysisResultImageImpl(img.getReference(), title, description));
            }
            return imageList;

        }
    }

    /**
     * An unset state field maps to NO_STATE rather than being read through toStateValue.
     */
    private static AnalysisState toAnalysisState(AnalysisProtos.AnalysisMsg msg) {
        if (msg.hasState()) {
            return toStateValue(msg.getState());
        } else {
            return AnalysisState.NO_STATE;
        }
    }

    /**
     * Maps the wire state onto AnalysisState; any value not listed in this switch also becomes
     * NO_STATE.
     */
    private static AnalysisState toStateValue(AnalysisProtos.AnalysisStateMsg stateMsg) {
        switch (stateMsg.getState()) {
            case CREATED:
                return AnalysisState.CREATED;
            case REQUEST_SUBMITTED:
                return AnalysisState.ANALYSIS_REQUEST_SUBMITTED;
            case IN_PROGRESS:
                return AnalysisState.ANALYSIS_IN_PROGRESS;
            case COMPLETE:
                return AnalysisState.ANALYSIS_COMPLETE;
            case FAILED:
                return AnalysisState.ANALYSIS_FAILED;
            default:
                return AnalysisState.NO_STATE;
        }
    }

    /**
     * Decodes a push notification into a tuple of resource id, CRUD action and analysis. An
     * unrecognised push type throws IllegalArgumentException from toCrudAction rather than an
     * IOException.
     */
    public static Tuple3<String, AsynchCRUDAction, Analysis> parseAnalysisPush(byte[] bytes) throws IOException {
        AnalysisProtos.AnalysisPushMsg msg = AnalysisProtos.AnalysisPushMsg.parseFrom(bytes);

        return new Tuple3<String, AsynchCRUDAction, Analysis>(
                msg.getResourceId(),
                toCrudAction(msg.getType()),
                toAnalysis(msg.getAnalysis())
        );
    }

    /**
     * Unlike the state mapping there is no fallback here: a type other than CREATED, UPDATED or
     * DELETED is rejected with an exception.
     */
    private static AsynchCRUDAction toCrudAction(AnalysisProtos.AnalysisPushMsg.Type subtype) {
        switch (subtype) {
            case CREATED:
                return AsynchCRUDAction.CREATE;
            case UPDATED:
                return AsynchCRUDAction.UPDATE;
            case DELETED:
                return AsynchCRUDAction.DELETE;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Serializes the request field by field. Protobuf builder setters throw NullPointerException
     * on null, so each string getter, the area conversion and the parameter conversion must return
     * non-null values.
     */
    public static byte[] toRequestBytes(AnalysisRequest request) {
        return AnalysisProtos.AnalysisRequestMsg.newBuilder()
                .setProviderId(request.getAlgorithmProviderId())
                .setAlgorithmId(request.getAlgorithmId())
                .setTitle(request.getTitle())
                .setDescription(request.getDescription())
                .setArea(ImageOptionsCodec.toAreaMsg(request.getArea()))
                .setZLevelIndex(request.getZLevelIndex())
                .addAllParameters(ImageOptionsCodec.toNameValuePairMsgs(request.getParameters()))
                .build()
                .toByteArray();
    }
}
