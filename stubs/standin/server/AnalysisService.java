/*
 * Stand-in for the media-comm server's AnalysisExecutionService (part of MediaCommService): image analyses
 * of the slides, run on the image file of the slide, kept in memory. Progress is pushed through the System
 * channel to the receivers opened for this service and the media (AnalysisPushMsg, resourceId = the
 * receiver id): CREATED, then UPDATED in progress, then UPDATED complete (or failed).
 *
 *   GET_ALGORITHM_TYPES (GET)             AnalysisProviderAlgorithmListMsg: provider "standin" with
 *                                         "meanColour" (mean red, green and blue of the area) and
 *                                         "darkFraction" (share of pixels darker than parameter threshold,
 *                                         0-255, default 128)
 *   GET_ANALYSES        (GET)             AnalysisListMsg of the media's analyses
 *   REQUEST_ANALYSIS    (protobuf POST)   an AnalysisRequestMsg: answers the new AnalysisMsg (CREATED) and
 *                                         runs it
 *   DELETE_ANALYSIS     (protobuf POST)   analysisId=<id>
 */
package standin.server;

import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisProtos.AnalysisAlgorithmMsg;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisProtos.AnalysisListMsg;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisProtos.AnalysisMsg;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisProtos.AnalysisProviderAlgorithmListMsg;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisProtos.AnalysisProviderMsg;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisProtos.AnalysisPushMsg;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisProtos.AnalysisRequestMsg;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisProtos.AnalysisResultMsg;
import com.quatetix.mscope.media.comm.service.analysis.AnalysisProtos.AnalysisStateMsg;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import standin.server.MediaCommService.Failure;
import standin.server.MediaCommService.Reply;
import standin.server.MediaCommService.Request;

class AnalysisService implements MediaCommService.Service {

    static final String SERVICE = "AnalysisExecutionService";
    private static final String PROVIDER = "standin";
    private static final String MEAN_COLOUR = "meanColour";
    private static final String DARK_FRACTION = "darkFraction";

    private final MediaCommService server;
    /** the analyses of each media, by id */
    private final Map<String, Map<Integer, AnalysisMsg>> analyses = new HashMap<>();
    private int nextId = 1;
    private final ExecutorService runner = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Stand-in analysis");
        thread.setDaemon(true);
        return thread;
    });

    AnalysisService(MediaCommService server) {
        this.server = server;
    }

    @Override
    public Reply call(String operation, Request request) throws Failure {
        String media = request.mediaKey();
        switch (operation) {
            case "GET_ALGORITHM_TYPES":
                return Reply.protobuf(AnalysisProviderAlgorithmListMsg.newBuilder()
                        .addProviders(AnalysisProviderMsg.newBuilder().setId(PROVIDER).setName("Stand-in image analysis").buildChecked())
                        .addAlgorithms(AnalysisAlgorithmMsg.newBuilder().setId(MEAN_COLOUR).setName("Mean colour")
                                .setProviderId(PROVIDER).setEnabled(true).setAreaRequired(false).buildChecked())
                        .addAlgorithms(AnalysisAlgorithmMsg.newBuilder().setId(DARK_FRACTION).setName("Dark pixel fraction")
                                .setProviderId(PROVIDER).setEnabled(true).setAreaRequired(false).buildChecked())
                        .buildChecked().toByteArray());
            case "GET_ANALYSES": {
                AnalysisListMsg.Builder list = AnalysisListMsg.newBuilder();
                synchronized (this) {
                    for (AnalysisMsg analysis : analysesOf(media).values()) {
                        list.addAnalyses(analysis);
                    }
                }
                return Reply.protobuf(list.buildChecked().toByteArray());
            }
            case "REQUEST_ANALYSIS": {
                AnalysisRequestMsg requested = MediaCommService.parse(AnalysisRequestMsg.newBuilder(), request.protobuf());
                if (!PROVIDER.equals(requested.getProviderId())
                        || !(MEAN_COLOUR.equals(requested.getAlgorithmId()) || DARK_FRACTION.equals(requested.getAlgorithmId()))) {
                    throw new Failure(400, "Unknown algorithm " + requested.getProviderId() + "/" + requested.getAlgorithmId());
                }
                File file = server.slide(request);
                AnalysisMsg.Builder analysis = AnalysisMsg.newBuilder()
                        .setProviderId(requested.getProviderId())
                        .setAlgorithmId(requested.getAlgorithmId())
                        .setTitle(requested.getTitle())
                        .setDescription(requested.getDescription())
                        .setZLevelIndex(requested.getZLevelIndex());
                if (requested.hasArea()) {
                    analysis.setArea(requested.getArea());
                }
                for (int i = 0; i < requested.getParametersCount(); i++) {
                    analysis.addParameters(requested.getParameters(i));
                }
                AnalysisMsg created;
                synchronized (this) {
                    created = analysis.setId(nextId++).setState(state(AnalysisStateMsg.State.CREATED, null)).buildChecked();
                    analysesOf(media).put(created.getId(), created);
                }
                runner.execute(() -> run(media, file, created));
                return Reply.protobuf(created.toByteArray());
            }
            case "DELETE_ANALYSIS": {
                int id = request.requireInt("analysisId");
                AnalysisMsg deleted;
                synchronized (this) {
                    deleted = analysesOf(media).remove(id);
                }
                if (deleted == null) {
                    throw new Failure(404, "No analysis " + id + " on " + media);
                }
                push(media, AnalysisPushMsg.Type.DELETED, deleted);
                return Reply.empty();
            }
            default:
                throw Failure.unknownOperation(SERVICE, operation);
        }
    }

    private Map<Integer, AnalysisMsg> analysesOf(String media) {
        return analyses.computeIfAbsent(media, key -> new LinkedHashMap<>());
    }

    private void run(String media, File file, AnalysisMsg analysis) {
        push(media, AnalysisPushMsg.Type.CREATED, analysis);
        analysis = update(media, analysis, AnalysisMsg.newBuilderFrom(analysis)
                .setState(state(AnalysisStateMsg.State.IN_PROGRESS, null)).buildChecked());
        if (analysis == null) {
            return;
        }
        AnalysisMsg.Builder done = AnalysisMsg.newBuilderFrom(analysis);
        try {
            done.setResults(analyse(ImageIO.read(file), analysis)).setState(state(AnalysisStateMsg.State.COMPLETE, null));
        } catch (IOException | RuntimeException e) {
            done.setState(state(AnalysisStateMsg.State.FAILED, e.toString()));
        }
        update(media, analysis, done.buildChecked());
    }

    /**
     * Stores and pushes the new version of an analysis, unless it was deleted meanwhile.
     *
     * @return the new version, or null if the analysis was deleted
     */
    private AnalysisMsg update(String media, AnalysisMsg old, AnalysisMsg updated) {
        synchronized (this) {
            Map<Integer, AnalysisMsg> map = analysesOf(media);
            if (!map.containsKey(old.getId())) {
                return null;
            }
            map.put(updated.getId(), updated);
        }
        push(media, AnalysisPushMsg.Type.UPDATED, updated);
        return updated;
    }

    private void push(String media, AnalysisPushMsg.Type type, AnalysisMsg analysis) {
        server.pushToReceivers(SERVICE, media, "application/x-protobuf", receiver -> AnalysisPushMsg.newBuilder()
                .setResourceId(receiver).setType(type).setAnalysis(analysis).buildChecked().toByteArray());
    }

    private static AnalysisStateMsg state(AnalysisStateMsg.State state, String info) {
        AnalysisStateMsg.Builder msg = AnalysisStateMsg.newBuilder().setState(state);
        if (info != null) {
            msg.setStateInfo(info);
        }
        return msg.buildChecked();
    }

    private static AnalysisResultMsg analyse(BufferedImage image, AnalysisMsg analysis) throws IOException {
        if (image == null) {
            throw new IOException("Not an image");
        }
        int x0 = 0, y0 = 0, x1 = image.getWidth(), y1 = image.getHeight();
        if (analysis.hasArea() && analysis.getArea().getWidth() > 0 && analysis.getArea().getHeight() > 0) {
            GeneralProtos.RelativeAreaMsg area = analysis.getArea();
            x0 = clamp((int) Math.floor(area.getX() * image.getWidth()), image.getWidth());
            y0 = clamp((int) Math.floor(area.getY() * image.getHeight()), image.getHeight());
            x1 = clamp((int) Math.ceil((area.getX() + area.getWidth()) * image.getWidth()), image.getWidth());
            y1 = clamp((int) Math.ceil((area.getY() + area.getHeight()) * image.getHeight()), image.getHeight());
        }
        int threshold = 128;
        for (GeneralProtos.NameValuePairMsg parameter : analysis.getParametersList()) {
            if ("threshold".equals(parameter.getName())) {
                threshold = Integer.parseInt(parameter.getValue().trim());
            }
        }
        long pixels = 0, red = 0, green = 0, blue = 0, dark = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                red += r;
                green += g;
                blue += b;
                if (0.299 * r + 0.587 * g + 0.114 * b < threshold) {
                    dark++;
                }
                pixels++;
            }
        }
        AnalysisResultMsg.Builder result = AnalysisResultMsg.newBuilder().addResultData(pair("pixels", String.valueOf(pixels)));
        if (MEAN_COLOUR.equals(analysis.getAlgorithmId())) {
            result.addResultData(pair("meanRed", format(pixels == 0 ? 0 : (double) red / pixels)))
                    .addResultData(pair("meanGreen", format(pixels == 0 ? 0 : (double) green / pixels)))
                    .addResultData(pair("meanBlue", format(pixels == 0 ? 0 : (double) blue / pixels)));
        } else {
            result.addResultData(pair("darkFraction", format(pixels == 0 ? 0 : (double) dark / pixels)));
        }
        return result.buildChecked();
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }

    private static String format(double value) {
        return String.format(Locale.ROOT, "%.3f", value);
    }

    private static GeneralProtos.NameValuePairMsg pair(String name, String value) {
        return GeneralProtos.NameValuePairMsg.newBuilder().setName(name).setValue(value).build();
    }
}
