package com.quatetix.mscope.media.comm.client.service.report;

import actiontrigger.ImagePosition2;
import actiontrigger.MediaReference;
import actiontrigger.Pair;

import com.quatetix.mscope.media.comm.client.MediaCommClient;
import com.quatetix.mscope.media.comm.client.MediaCommResponse;
import com.quatetix.mscope.media.comm.service.report.ReportImageSerializer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The report images kept by the media comm service <code>Report</code>: <code>List</code>,
 * <code>Create</code> (a NewReportImageMsg), <code>Data</code>, <code>Thumbnails</code> and
 * <code>Delete</code>, each for the media of the request.
 */
public class ReportApiImpl implements ReportApi {

    private static final String SERVICE = "Report";

    private final MediaCommClient client;

    public ReportApiImpl(MediaCommClient client) {
        this.client = client;
    }

    @Override
    public Iterable<ReportImage> listImages(MediaReference media) throws ReportApiException {
        try {
            return ReportImageSerializer.parseImages(client.getRequest(SERVICE, "List", params(media)).getAsBytes());
        } catch (Exception e) {
            throw new ReportApiException("Error listing report images", e);
        }
    }

    @Override
    public ReportImage createImage(MediaReference media, byte[] imageData, ImagePosition2 position)
            throws ReportApiException {
        try {
            MediaCommResponse response = client.postRequest(SERVICE, "Create", params(media), "application/x-protobuf",
                    ReportImageSerializer.serializeImage(imageData, media.getIdentifier(), position));
            return ReportImageSerializer.parseImage(response.getAsBytes());
        } catch (Exception e) {
            throw new ReportApiException("Error creating report image", e);
        }
    }

    @Override
    public byte[] getImageData(MediaReference media, int reportImageId) throws ReportApiException {
        Map<String, String> params = params(media);
        params.put("reportImageId", String.valueOf(reportImageId));
        try {
            return ReportImageSerializer.parseImageData(client.getRequest(SERVICE, "Data", params).getAsBytes()).second;
        } catch (Exception e) {
            throw new ReportApiException("Error reading report image " + reportImageId, e);
        }
    }

    @Override
    public Iterable<Pair<Integer, byte[]>> getThumbnails(MediaReference media) throws ReportApiException {
        try {
            return ReportImageSerializer.parseThumbnails(client.getRequest(SERVICE, "Thumbnails", params(media)).getAsBytes());
        } catch (Exception e) {
            throw new ReportApiException("Error reading report thumbnails", e);
        }
    }

    @Override
    public void deleteImage(MediaReference media, int reportImageId) throws ReportApiException {
        Map<String, String> params = params(media);
        params.put("reportImageId", String.valueOf(reportImageId));
        try {
            client.postRequest(SERVICE, "Delete", params);
        } catch (Exception e) {
            throw new ReportApiException("Error deleting report image " + reportImageId, e);
        }
    }

    private static Map<String, String> params(MediaReference media) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("outputType", "protobuf");
        params.putAll(media.getParams());
        return params;
    }
}
