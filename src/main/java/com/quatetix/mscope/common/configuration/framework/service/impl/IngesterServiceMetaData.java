/*
 * Preset service metadata whose constructor fills in the ingester service name and the fully
 * qualified name of its implementing class.
 */
package com.quatetix.mscope.common.configuration.framework.service.impl;

import com.quatetix.mscope.common.configuration.framework.service.ServiceMetaData;

/**
 * Ingester Service metadata.
 */
public class IngesterServiceMetaData extends ServiceMetaData {

    public IngesterServiceMetaData() {
        setName("IngesterService");
        setClassname("com.quatetix.mscope.emi.service.ingester.IngesterServiceImpl");
    }

}
