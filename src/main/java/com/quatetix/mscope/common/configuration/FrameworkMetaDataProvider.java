package com.quatetix.mscope.common.configuration;

import com.quatetix.mscope.common.configuration.framework.FrameworkMetaData;

/**
 * Provider that returns framework's meta data.
 */
public interface FrameworkMetaDataProvider
{
    /**
     * Returns framework's meta data.
     * 
     * @return {@link FrameworkMetaData}
     */
    FrameworkMetaData getFrameworkMetaData();
}
