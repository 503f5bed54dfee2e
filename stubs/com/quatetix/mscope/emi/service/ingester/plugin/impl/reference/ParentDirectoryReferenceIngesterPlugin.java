/*
 * Stand-in for com.quatetix.mscope.emi.service.ingester.plugin.impl.reference.
 * ParentDirectoryReferenceIngesterPlugin of the maker's scanner and ingester library (emi), which can't
 * be had: for the formats whose slide is a folder, the folder stands for the file found in it.
 */
package com.quatetix.mscope.emi.service.ingester.plugin.impl.reference;

import actiontrigger.AbstractIngesterPlugin;

import com.quatetix.mscope.common.configuration.MetaData;
import com.quatetix.mscope.common.configuration.framework.common.ParameterMetaData;
import com.quatetix.mscope.emi.service.ingester.extractor.LightIngesterExtractorImpl;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * When the format of the ingested file is one of those of the parameter "SupportedFormat" (';'
 * separated, case ignored), the file's folder becomes the file name of the item.
 */
public class ParentDirectoryReferenceIngesterPlugin extends AbstractIngesterPlugin {

    private final Set<String> supportedFormats = new HashSet<String>();

    @Override
    public void configure(MetaData configuration, Map<String, Object> configParms) throws Exception {
        super.configure(configuration, configParms);
        for (ParameterMetaData parameter : config.getParameters()) {
            if ("SupportedFormat".equals(parameter.getName()) && parameter.getValue() != null) {
                for (String format : parameter.getValue().split(";")) {
                    if (!format.trim().isEmpty()) {
                        supportedFormats.add(format.trim().toLowerCase(Locale.ROOT));
                    }
                }
            }
        }
    }

    @Override
    public void process(Map<String, Object> context) throws Exception {
        @SuppressWarnings("unchecked")
        Map<String, Object> ingesterFile = (Map<String, Object>) context.get(LightIngesterExtractorImpl.INGESTER_FILE);
        Object format = ingesterFile.get("format");
        if (format != null && supportedFormats.contains(format.toString().toLowerCase(Locale.ROOT))) {
            File file = new File((String) ingesterFile.get("filename"));
            ingesterFile.put("filename", file.getParentFile().getAbsolutePath());
        }
    }
}
