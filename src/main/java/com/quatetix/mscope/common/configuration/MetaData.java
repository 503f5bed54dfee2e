package com.quatetix.mscope.common.configuration;

/**
 * Marks the beans that describe a configuration: services, plugins, parameter groups and parameters.
 */
public interface MetaData
{
}
