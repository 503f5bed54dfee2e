/*
 * Stand-in for com.quatetix.mscope.emi.service.ingester.extractor.LightIngesterExtractorImpl of the
 * maker's scanner and ingester library (emi), which can't be had: tells the ingester what it takes in of a
 * file, without reading the file.
 */
package com.quatetix.mscope.emi.service.ingester.extractor;

import com.quatetix.mscope.ems.imaging.virtual.util.VirtualImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes an ingested file by its name: the "IngesterFile" entry of the ingest context, with the
 * properties "filename" (the absolute path) and "format" (the format the slide library gives the file, or
 * null).
 */
public class LightIngesterExtractorImpl {

    /**
     * The key of the ingest context under which the file is described.
     */
    public static final String INGESTER_FILE = "IngesterFile";

    /**
     * @return the ingest context of the file
     */
    public Map<String, Object> extract(File file) {
        Map<String, Object> ingesterFile = new HashMap<String, Object>();
        ingesterFile.put("filename", file.getAbsolutePath());
        ingesterFile.put("format", VirtualImageUtils.getVirtualImageModel(file).getFormat());
        Map<String, Object> context = new HashMap<String, Object>();
        context.put(INGESTER_FILE, ingesterFile);
        return context;
    }
}
