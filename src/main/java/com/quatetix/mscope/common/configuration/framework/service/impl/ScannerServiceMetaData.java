/*
 * Service metadata preset whose constructor fixes the service name and the implementation class,
 * given as a fully qualified class name string.
 */
package com.quatetix.mscope.common.configuration.framework.service.impl;

import com.quatetix.mscope.common.configuration.framework.service.ServiceMetaData;

/**
 * Scanner Service metadata.
 */
public class ScannerServiceMetaData extends ServiceMetaData {

    public ScannerServiceMetaData() {
        setName("ScannerService");
        setClassname("com.quatetix.mscope.emi.service.scanner.ScannerServiceImpl");
    }

}
